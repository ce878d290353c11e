/*
 * Answers a client's request with the favorited teleport pads near the sender. On the server
 * thread, handle asks TeleportPadRegistry for pads within TeleportFeatures.portableMaxDistance()
 * of the player's block. It keeps those whose block entity is a favorited
 * TeleportationPadBlockEntity, sorts them nearest first and sends them back as a
 * FavoritePadsResponsePacket. The packet itself has no fields, so encode writes nothing and decode
 * reads nothing.
 */
package com.example.teleportmod.network;

import com.example.teleportmod.TeleportFeatures;
import com.example.teleportmod.TeleportPadRegistry;
import com.example.teleportmod.blockentity.TeleportationPadBlockEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.network.NetworkEvent;

/**
 * Request favorite pads from server
 * Client -> Server
 */
public class RequestFavoritePadsPacket {
    // Empty packet - no data needed
    
    public static void encode(RequestFavoritePadsPacket packet, FriendlyByteBuf buffer) {
        // No data
    }
    
    public static RequestFavoritePadsPacket decode(FriendlyByteBuf buffer) {
        return new RequestFavoritePadsPacket();
    }
    
    /**
     * World access is queued with enqueueWork so it runs on the server thread, while
     * setPacketHandled(true) runs as soon as the work is queued.
     */
    public static void handle(RequestFavoritePadsPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context ctx = contextSupplier.get();
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            // getSender is null when the packet did not come from a connected player, and then no
            // response is sent.
            if (player == null) return;
            Level level = player.m_9236_();
            if (!(level instanceof ServerLevel serverLevel)) return;
            
            BlockPos playerPos = player.m_20183_();
            // Get nearby pads (within the range TeleportToFavoritePacket allows)
            int maxDistance = TeleportFeatures.portableMaxDistance();
            List<BlockPos> nearbyPads = TeleportPadRegistry.getPadsNear(serverLevel.m_46472_(), playerPos, maxDistance);
            
            // Filter to only favorited pads
            List<FavoritePadInfo> favoritePads = new ArrayList<>();
            for (BlockPos padPos : nearbyPads) {
                // Registry entries whose block entity is missing or of another type are skipped
                // without error.
                BlockEntity be = serverLevel.m_7702_(padPos);
                if (be instanceof TeleportationPadBlockEntity padEntity) {
                    if (padEntity.isFavorited()) {
                        String name = padEntity.getPadName();
                        // An unnamed pad is labelled by its three integer coordinates, e.g. a pad
                        // at 10, 64, -5 is listed as "10, 64, -5".
                        if (name.isEmpty()) {
                            name = String.format("%d, %d, %d", padPos.m_123341_(), padPos.m_123342_(), padPos.m_123343_());
                        }
                        double distance = Math.sqrt(playerPos.m_123331_(padPos));
                        favoritePads.add(new FavoritePadInfo(padPos, name, distance));
                    }
                }
            }
            
            // Sort by distance
            favoritePads.sort((a, b) -> Double.compare(a.distance, b.distance));
            
            // Convert to packet format
            List<FavoritePadsResponsePacket.FavoritePadInfo> responsePads = new ArrayList<>();
            // List.sort is stable, so pads at equal distance keep registry order, and this loop
            // copies each entry into the response packet's own FavoritePadInfo type in that order.
            for (FavoritePadInfo info : favoritePads) {
                responsePads.add(new FavoritePadsResponsePacket.FavoritePadInfo(info.pos, info.name, info.distance));
            }
            
            // Send response to client
            NetworkHandler.sendToPlayer(player, new FavoritePadsResponsePacket(responsePads, false));
        });
        ctx.setPacketHandled(true);
    }
    
    /**
     * Holds one matched pad on the server only for sorting, and its final fields are set once in
     * the constructor.
     */
    public static class FavoritePadInfo {
        public final BlockPos pos;
        public final String name;
        public final double distance;
        
        public FavoritePadInfo(BlockPos pos, String name, double distance) {
            this.pos = pos;
            this.name = name;
            this.distance = distance;
        }
    }
}
