package com.example.teleportmod.client;

import com.example.teleportmod.network.FavoritePadsResponsePacket;
import com.example.teleportmod.network.NetworkHandler;
import com.example.teleportmod.network.RequestFavoritePadsPacket;
import com.example.teleportmod.screen.PortableTeleporterScreen;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;

/**
 * Keeps the last favorite-pad list received so client code can reach it after the screen opens.
 */
public class ClientProxy {
    private static List<FavoritePadsResponsePacket.FavoritePadInfo> cachedFavoritePads = new ArrayList<>();

    public static void openPortableTeleporterGUI() {
        // Asks the server for the favourites; its FavoritePadsResponsePacket opens the screen.
        NetworkHandler.sendToServer(new RequestFavoritePadsPacket());
    }

    public static void openPortableTeleporterGUIWithData(List<FavoritePadsResponsePacket.FavoritePadInfo> favoritePads) {
        // Store the favorite pads data
        cachedFavoritePads = favoritePads;

        // Open GUI on client thread
        Minecraft.m_91087_().execute(() -> {
            // Runs later on the client thread. It builds the screen from the list passed in, so
            // reassigning cachedFavoritePads afterwards does not change it.
            Minecraft.m_91087_().m_91152_(new PortableTeleporterScreen(favoritePads));
        });
    }
}
