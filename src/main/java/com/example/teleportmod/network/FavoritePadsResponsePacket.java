/*
 * Carries the player's favorite pads from server to client, each with a position, name and
 * distance. It is serialized as a count followed by one position, string and double per pad. On
 * arrival the client opens the portable teleporter screen with the decoded list.
 */
package com.example.teleportmod.network;

import com.example.teleportmod.client.ClientProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class FavoritePadsResponsePacket {
    public final List<FavoritePadInfo> favoritePads;

    /**
     * Copies each RequestFavoritePadsPacket.FavoritePadInfo into this packet's own FavoritePadInfo
     * type, field by field.
     */
    public FavoritePadsResponsePacket(List<RequestFavoritePadsPacket.FavoritePadInfo> pads) {
        this.favoritePads = new ArrayList<>();
        // Convert to our local FavoritePadInfo class
        for (RequestFavoritePadsPacket.FavoritePadInfo pad : pads) {
            this.favoritePads.add(new FavoritePadInfo(pad.pos, pad.name, pad.distance));
        }
    }

    // Constructor for decode
    public FavoritePadsResponsePacket(List<FavoritePadInfo> pads, boolean isDecoded) {
        this.favoritePads = pads;
    }

    public static void encode(FavoritePadsResponsePacket packet, FriendlyByteBuf buffer) {
        // decode reads the fields back in exactly this order, so reordering either side breaks the
        // other.
        buffer.writeInt(packet.favoritePads.size());
        for (FavoritePadInfo pad : packet.favoritePads) {
            buffer.m_130064_(pad.pos);
            buffer.m_130070_(pad.name);
            buffer.writeDouble(pad.distance);
        }
    }

    public static FavoritePadsResponsePacket decode(FriendlyByteBuf buffer) {
        int size = buffer.readInt();
        List<FavoritePadInfo> pads = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            BlockPos pos = buffer.m_130135_();
            String name = buffer.m_130277_();
            double distance = buffer.readDouble();
            pads.add(new FavoritePadInfo(pos, name, distance));
        }
        
        return new FavoritePadsResponsePacket(pads, false);
    }

    public static void handle(FavoritePadsResponsePacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context ctx = contextSupplier.get();
        ctx.enqueueWork(() -> {
            ClientProxy.openPortableTeleporterGUIWithData(packet.favoritePads);
        });
        ctx.setPacketHandled(true);
    }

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
