/*
 * Client-only mod-bus subscriber that sets up the pad on the client. At client setup it loads the
 * GUI config and binds the pad menu type to its screen. It also registers a reload-GUI key mapping
 * and the pad's block entity renderer.
 */
package com.example.teleportmod;

import com.example.teleportmod.blockentity.ModBlockEntities;
import com.example.teleportmod.client.TeleportationPadRenderer;
import com.example.teleportmod.menu.ModMenus;
import com.example.teleportmod.screen.GuiConfigLoader;
import com.example.teleportmod.screen.TeleportationPadScreen;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(modid = TeleportMod.MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class TeleportModClient {

    /**
     * Null until onRegisterKeyMappings assigns it. Defaults to G in the misc key category.
     */
    public static KeyMapping RELOAD_GUI_KEY;

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // Runs on the main thread after parallel setup. The GUI config is loaded before the screen
        // factory is registered.
        event.enqueueWork(() -> {
            GuiConfigLoader.load();
            MenuScreens.m_96206_(
                    ModMenus.TELEPORTATION_PAD_MENU.get(),
                    (menu, inventory, title) -> new TeleportationPadScreen(menu, inventory, title)
            );
        });
    }

    @SubscribeEvent
    public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        RELOAD_GUI_KEY = new KeyMapping("key.teleportation_pad.reload_gui", GLFW.GLFW_KEY_G, "key.categories.misc");
        event.register(RELOAD_GUI_KEY);
    }

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerBlockEntityRenderer(ModBlockEntities.TELEPORTATION_PAD.get(),
                TeleportationPadRenderer::new);
    }
}
