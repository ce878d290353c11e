/*
 * Registers the pad menu type. IForgeMenuType.create binds TeleportationPadMenu's constructor that
 * takes a FriendlyByteBuf, so each client-side menu is built from the pad position read out of the
 * buffer sent by the opening side.
 */
package com.example.teleportmod.menu;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModMenus {
    public static final DeferredRegister<MenuType<?>> MENUS = 
        DeferredRegister.create(ForgeRegistries.MENU_TYPES, "teleportation_pad");

    public static final RegistryObject<MenuType<TeleportationPadMenu>> TELEPORTATION_PAD_MENU = 
        MENUS.register("teleportation_pad_menu", () -> IForgeMenuType.create(TeleportationPadMenu::new));
}
