/*
 * Owns the mod's single SimpleChannel and gives every packet type its wire id. Ids come from a
 * counter incremented at each registerMessage call, so they depend only on registration order, and
 * client and server must run register identically. sendToServer and sendToPlayer are thin wrappers
 * over the channel.
 */
package com.example.teleportmod.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkHandler {
    private static final String PROTOCOL_VERSION = "1";
    /**
     * Client and server accept each other only when their version strings are equal, so changing
     * PROTOCOL_VERSION makes older installs refuse to connect.
     */
    public static final SimpleChannel INSTANCE = NetworkRegistry.newSimpleChannel(
        new ResourceLocation("teleportation_pad", "main"),
        () -> PROTOCOL_VERSION,
        PROTOCOL_VERSION::equals,
        PROTOCOL_VERSION::equals
    );

    public static void register() {
        // Ids run from 0 to 12 in the order below: SetDestinationPacket gets 0,
        // DropPadAsItemPacket 6 and ReloadGuiConfigPacket 12. Inserting a registration in the
        // middle shifts every later id, so new packets belong at the end.
        int id = 0;
        // No registration gives a direction, so each handler must check for itself which side it
        // runs on, as ReloadGuiConfigPacket does.
        INSTANCE.registerMessage(id++, SetDestinationPacket.class, 
            SetDestinationPacket::encode, 
            SetDestinationPacket::decode, 
            SetDestinationPacket::handle);
        
        INSTANCE.registerMessage(id++, SetPadNamePacket.class,
            SetPadNamePacket::encode,
            SetPadNamePacket::decode,
            SetPadNamePacket::handle);
        
        INSTANCE.registerMessage(id++, SetPadColorPacket.class,
            SetPadColorPacket::encode,
            SetPadColorPacket::decode,
            SetPadColorPacket::handle);
        
        INSTANCE.registerMessage(id++, SetPadPasswordPacket.class,
            SetPadPasswordPacket::encode,
            SetPadPasswordPacket::decode,
            SetPadPasswordPacket::handle);
        
        INSTANCE.registerMessage(id++, VerifyPadPasswordPacket.class,
            VerifyPadPasswordPacket::encode,
            VerifyPadPasswordPacket::decode,
            VerifyPadPasswordPacket::handle);
        
        INSTANCE.registerMessage(id++, TeleportWithPasswordPacket.class,
            TeleportWithPasswordPacket::encode,
            TeleportWithPasswordPacket::decode,
            TeleportWithPasswordPacket::handle);
        
        INSTANCE.registerMessage(id++, DropPadAsItemPacket.class,
            DropPadAsItemPacket::encode,
            DropPadAsItemPacket::decode,
            DropPadAsItemPacket::handle);
        
        INSTANCE.registerMessage(id++, ToggleFavoritePacket.class,
            ToggleFavoritePacket::encode,
            ToggleFavoritePacket::decode,
            ToggleFavoritePacket::handle);
        
        INSTANCE.registerMessage(id++, RequestFavoritePadsPacket.class,
            RequestFavoritePadsPacket::encode,
            RequestFavoritePadsPacket::decode,
            RequestFavoritePadsPacket::handle);
        
        INSTANCE.registerMessage(id++, FavoritePadsResponsePacket.class,
            FavoritePadsResponsePacket::encode,
            FavoritePadsResponsePacket::decode,
            FavoritePadsResponsePacket::handle);
        
        INSTANCE.registerMessage(id++, TeleportToFavoritePacket.class,
            TeleportToFavoritePacket::encode,
            TeleportToFavoritePacket::decode,
            TeleportToFavoritePacket::handle);
        
        INSTANCE.registerMessage(id++, UnlockPadPacket.class,
            UnlockPadPacket::encode,
            UnlockPadPacket::decode,
            UnlockPadPacket::handle);

        INSTANCE.registerMessage(id++, ReloadGuiConfigPacket.class,
            ReloadGuiConfigPacket::encode,
            ReloadGuiConfigPacket::decode,
            ReloadGuiConfigPacket::handle);
    }

    public static void sendToServer(Object message) {
        INSTANCE.sendToServer(message);
    }

    public static void sendToPlayer(ServerPlayer player, Object message) {
        // Sends on the connection reached through the player's f_8906_.f_9742_ fields, in the
        // play-to-client direction.
        INSTANCE.sendTo(message, player.f_8906_.f_9742_, NetworkDirection.PLAY_TO_CLIENT);
    }
}
