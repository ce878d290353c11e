/*
 * Registers one creative-mode tab under the "teleportation_pad" namespace and fills it with the
 * five pad blocks and the portable teleporter. The suppliers defer every ModBlocks and ModItems
 * lookup until the tab is built, which happens after those entries are registered.
 */
package com.example.teleportmod.item;

import com.example.teleportmod.block.ModBlocks;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class ModCreativeTabs {
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS = 
        DeferredRegister.create(Registries.f_279569_, "teleportation_pad");

    public static final RegistryObject<CreativeModeTab> TELEPORTATION_PADS_TAB = 
        CREATIVE_MODE_TABS.register("teleportation_pads", () -> CreativeModeTab.builder()
            .m_257737_(() -> new ItemStack(ModBlocks.TELEPORTATION_PAD.get()))
            .m_257941_(Component.m_237115_("itemGroup.teleportation_pads"))
            .m_257501_((parameters, output) -> {
                // Teleportation Pads (in tier order)
                output.m_246326_(ModBlocks.TELEPORTATION_PAD_250.get());
                // The unsuffixed pad is listed second, between the 250 and 1000 variants; the
                // calls run in order, so moving a line moves that entry in the tab.
                output.m_246326_(ModBlocks.TELEPORTATION_PAD.get());
                output.m_246326_(ModBlocks.TELEPORTATION_PAD_1000.get());
                output.m_246326_(ModBlocks.TELEPORTATION_PAD_3000.get());
                output.m_246326_(ModBlocks.TELEPORTATION_PAD_5000.get());
                
                // Portable Teleporter
                output.m_246326_(ModItems.PORTABLE_TELEPORTER.get());
            })
            .m_257652_());

    /**
     * Must be called with the mod event bus during setup, before registry events fire, or the tab
     * is never created.
     */
    public static void register(IEventBus eventBus) {
        CREATIVE_MODE_TABS.register(eventBus);
    }
}
