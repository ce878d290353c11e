/*
 * Carries a pad position from client to server and, on the server thread, flips that pad's
 * favorited flag for the sending player. The flag changes only if the level's m_46749_ check on
 * the position passes, the block entity there is a TeleportationPadBlockEntity, and
 * TeleportationPadMenu.mayChange allows the player. Every other case is dropped without a reply.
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
 * Toggles the favorited state of a pad.
 */
public class ToggleFavoritePacket {
    
    private final BlockPos padPos;
    
    public ToggleFavoritePacket(BlockPos padPos) {
        this.padPos = padPos;
    }
    
    /**
     * The buffer carries only the position, so decode must read back exactly that one value.
     */
    public static void encode(ToggleFavoritePacket packet, FriendlyByteBuf buffer) {
        buffer.m_130064_(packet.padPos);
    }
    
    public static ToggleFavoritePacket decode(FriendlyByteBuf buffer) {
        return new ToggleFavoritePacket(buffer.m_130135_());
    }
    
    public static void handle(ToggleFavoritePacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context ctx = contextSupplier.get();
        // The work is queued onto the server's main thread because it reads and changes the level.
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            if (player == null || !player.m_9236_().m_46749_(packet.padPos)) {
                return;
            }
            
            BlockEntity blockEntity = player.m_9236_().m_7702_(packet.padPos);
            if (blockEntity instanceof TeleportationPadBlockEntity padEntity && TeleportationPadMenu.mayChange(player, padEntity)) {
                padEntity.setFavorited(!padEntity.isFavorited());
            }
        });
        // The packet is marked handled at once, even though the queued work runs later.
        ctx.setPacketHandled(true);
    }
}
