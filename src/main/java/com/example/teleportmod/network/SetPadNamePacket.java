/*
 * Lets a client rename a teleport pad. The position and name are written and read in the same
 * order. The server applies the name only when the position passes the level's check, holds a
 * TeleportationPadBlockEntity and TeleportationPadMenu.mayChange allows the sender, and otherwise
 * ignores the request.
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
 * Network packet for setting pad name
 * Client -> Server
 */
public class SetPadNamePacket {
    private final BlockPos padPos;
    private final String name;
    
    public SetPadNamePacket(BlockPos padPos, String name) {
        this.padPos = padPos;
        this.name = name;
    }
    
    public static void encode(SetPadNamePacket packet, FriendlyByteBuf buffer) {
        buffer.m_130064_(packet.padPos);
        buffer.m_130070_(packet.name);
    }
    
    public static SetPadNamePacket decode(FriendlyByteBuf buffer) {
        // An empty name is passed to setPadName as is, and RequestFavoritePadsPacket lists such
        // pads by their coordinates.
        return new SetPadNamePacket(buffer.m_130135_(), buffer.m_130277_());
    }
    
    public static void handle(SetPadNamePacket packet, Supplier<NetworkEvent.Context> context) {
        context.get().enqueueWork(() -> {
            ServerPlayer player = context.get().getSender();
            if (player == null) {
                return;
            }
            
            if (player.m_9236_().m_46749_(packet.padPos)) {
                BlockEntity be = player.m_9236_().m_7702_(packet.padPos);
                if (be instanceof TeleportationPadBlockEntity padEntity && TeleportationPadMenu.mayChange(player, padEntity)) {
                    padEntity.setPadName(packet.name);
                    // After the new name is stored, m_6596_ is called on the same pad entity,
                    // while SetPadColorPacket makes no such call after setNameColor.
                    padEntity.m_6596_();
                }
            }
        });
        context.get().setPacketHandled(true);
    }
}
