/*
 * Mod entry point that does all wiring at construction time. It registers the common config, then
 * the block, block entity, menu, item and creative tab registries on the mod event bus. It also
 * schedules common setup and subscribes itself to the Forge bus for command registration. Common
 * setup registers the network channel and the advancement trigger. The single command lets a
 * permitted source send a GUI reload packet to its player.
 */
package com.example.teleportmod;

import com.example.teleportmod.advancement.UseTeleportPadTrigger;
import com.example.teleportmod.block.ModBlocks;
import com.example.teleportmod.blockentity.ModBlockEntities;
import com.example.teleportmod.config.TeleportCommonConfig;
import com.example.teleportmod.item.ModCreativeTabs;
import com.example.teleportmod.item.ModItems;
import com.example.teleportmod.menu.ModMenus;
import com.example.teleportmod.network.NetworkHandler;
import com.example.teleportmod.network.ReloadGuiConfigPacket;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(TeleportMod.MODID)
public class TeleportMod {

    /**
     * Also used by the client subscriber and as the trigger ID's namespace, so all registrations
     * share one namespace.
     */
    public static final String MODID = "teleportation_pad";

    public TeleportMod() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, TeleportCommonConfig.SPEC);

        ModBlocks.register(modEventBus);
        ModBlockEntities.BLOCK_ENTITIES.register(modEventBus);
        ModMenus.MENUS.register(modEventBus);
        ModItems.register(modEventBus);
        ModCreativeTabs.register(modEventBus);

        modEventBus.addListener(this::setup);
        // Needed so onRegisterCommands, an instance @SubscribeEvent method, receives the Forge bus
        // event. setup listens on the mod bus instead.
        MinecraftForge.EVENT_BUS.register(this);
    }

    private void setup(FMLCommonSetupEvent event) {
        // enqueueWork runs these registrations on the main thread after the parallel setup phase,
        // not on a setup worker thread.
        event.enqueueWork(() -> {
            NetworkHandler.register();
            CriteriaTriggers.m_10595_(UseTeleportPadTrigger.INSTANCE);
        });
    }

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        // Builds /teleportationpad reloadgui. The requires predicate reads the permission level
        // from config each time it is evaluated, so a changed level takes effect without
        // re-registering the command.
        event.getDispatcher().register(
                Commands.m_82127_("teleportationpad")
                        .requires(src -> src.m_6761_(
                                TeleportFeatures.reloadCommandPermissionLevel()))
                        .then(Commands.m_82127_("reloadgui")
                                .executes(ctx -> {
                                    ServerPlayer player = ctx.getSource().m_81375_();
                                    // The server reloads nothing here. The packet asks the
                                    // invoking player's client to reload, which is why the message
                                    // tells them to reopen the GUI.
                                    NetworkHandler.sendToPlayer(player, new ReloadGuiConfigPacket());
                                    ctx.getSource().m_288197_(
                                            () -> Component.m_237113_(
                                                    "\u00A7aGUI config reload requested. Reopen the pad GUI to see changes."),
                                            true);
                                    // Returning 1 reports one successful execution to Brigadier.
                                    return 1;
                                }))
        );
    }
}
