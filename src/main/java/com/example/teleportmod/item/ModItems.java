/*
 * Registers the single portable teleporter item, built as a PortableTeleporterItem with
 * Rarity.EPIC and m_41487_(1), through a deferred register in the "teleportation_pad" namespace
 * that register attaches to the mod event bus.
 */
package com.example.teleportmod.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {
    public static final DeferredRegister<Item> ITEMS = 
        DeferredRegister.create(ForgeRegistries.ITEMS, "teleportation_pad");

    public static final RegistryObject<Item> PORTABLE_TELEPORTER = ITEMS.register(
        "portable_teleporter",
        () -> new PortableTeleporterItem(new Item.Properties().m_41497_(Rarity.EPIC).m_41487_(1))
    );

    public static void register(IEventBus eventBus) {
        ITEMS.register(eventBus);
    }
}
