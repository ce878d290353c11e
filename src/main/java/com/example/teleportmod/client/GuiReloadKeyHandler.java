/*
 * Reloads the GUI config from a client key binding: on each client tick it checks RELOAD_GUI_KEY,
 * calls GuiConfigLoader.load, tells the player whether that worked, and rebuilds any open
 * TeleportationPadScreen.
 */
package com.example.teleportmod.client;

import com.example.teleportmod.TeleportModClient;
import com.example.teleportmod.screen.GuiConfigLoader;
import com.example.teleportmod.screen.TeleportationPadScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "teleportation_pad", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class GuiReloadKeyHandler {
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase is handled, so the key is checked once per tick rather than twice.
        if (event.phase != TickEvent.Phase.END) return;
        if (TeleportModClient.RELOAD_GUI_KEY == null) return;
        if (!TeleportModClient.RELOAD_GUI_KEY.m_90859_()) return;

        boolean ok = GuiConfigLoader.load();
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ != null) {
            mc.f_91074_.m_5661_(Component.m_237113_(
                ok ? "§aGUI config reloaded. Reopen the GUI to see changes." : "§cFailed to reload GUI config. Check logs."
            ), true);
        }

        // The replacement screen reuses the open screen's m_6262_ and m_96636_ values, so a fresh
        // instance is built after the reload while keeping those values.
        if (mc.f_91080_ instanceof TeleportationPadScreen tps && mc.f_91074_ != null) {
            mc.m_91152_(new TeleportationPadScreen(tps.m_6262_(), mc.f_91074_.m_150109_(), tps.m_96636_()));
        }
    }
}
