/*
 * Lets a client change the name colour of a teleport pad. The packet carries a position and a raw
 * int colour. On the server thread the colour is applied only if the position passes the level's
 * check, holds a TeleportationPadBlockEntity and TeleportationPadMenu.mayChange allows the sender.
 */
package com.example.teleportmod.network;

import com.example.teleportmod.blockentity.TeleportationPadBlockEntity;
import com.example.teleportmod.menu.TeleportationPadMenu;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.network.NetworkEvent;

/**
 * Network packet for setting pad name color
 * Client -> Server
 */
public class SetPadColorPacket {
    private final BlockPos padPos;
    private final int color;
    
    public SetPadColorPacket(BlockPos padPos, int color) {
        this.padPos = padPos;
        this.color = color;
    }
    
    public static void encode(SetPadColorPacket packet, FriendlyByteBuf buffer) {
        buffer.m_130064_(packet.padPos);
        buffer.writeInt(packet.color);
    }
    
    public static SetPadColorPacket decode(FriendlyByteBuf buffer) {
        // The int is read after the position, matching encode, and any int value, negative ones
        // included, reaches setNameColor unchanged because nothing here limits the range.
        return new SetPadColorPacket(buffer.m_130135_(), buffer.readInt());
    }
    
    public static void handle(SetPadColorPacket packet, Supplier<NetworkEvent.Context> context) {
        context.get().enqueueWork(() -> {
            ServerPlayer player = context.get().getSender();
            if (player == null) {
                return;
            }
            
            if (player.m_9236_().m_46749_(packet.padPos)) {
                BlockEntity be = player.m_9236_().m_7702_(packet.padPos);
                // A null block entity fails the instanceof test, so mayChange is only ever called
                // with an actual pad entity.
                if (be instanceof TeleportationPadBlockEntity padEntity && TeleportationPadMenu.mayChange(player, padEntity)) {
                    padEntity.setNameColor(packet.color);
                }
            }
        });
        context.get().setPacketHandled(true);
    }
}
