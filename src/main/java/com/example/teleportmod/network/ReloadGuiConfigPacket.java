/*
 * Tells a client, with no payload, to reload GuiConfigLoader and, if a TeleportationPadScreen is
 * open, rebuild it from the old screen's m_6262_() and m_96636_() values so the new layout shows
 * at once.
 */
package com.example.teleportmod.network;

import com.example.teleportmod.screen.GuiConfigLoader;
import com.example.teleportmod.screen.TeleportationPadScreen;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class ReloadGuiConfigPacket {
    /**
     * Nothing is written, and decode reads nothing back, since the message carries no data.
     */
    public static void encode(ReloadGuiConfigPacket packet, FriendlyByteBuf buffer) {
    }

    public static ReloadGuiConfigPacket decode(FriendlyByteBuf buffer) {
        return new ReloadGuiConfigPacket();
    }

    public static void handle(ReloadGuiConfigPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context ctx = contextSupplier.get();
        ctx.enqueueWork(() -> {
            // When received on the server, the queued work does nothing.
            if (ctx.getDirection().getReceptionSide().isClient()) {
                GuiConfigLoader.load();
                Minecraft mc = Minecraft.m_91087_();
                Screen screen = mc.f_91080_;
                if (screen instanceof TeleportationPadScreen tps && mc.f_91074_ != null) {
                    mc.m_91152_(new TeleportationPadScreen(tps.m_6262_(), mc.f_91074_.m_150109_(), tps.m_96636_()));
                }
            }
        });
        ctx.setPacketHandled(true);
    }
}
