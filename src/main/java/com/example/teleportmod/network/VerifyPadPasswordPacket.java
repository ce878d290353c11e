/*
 * Links a source pad to a destination pad on the server after checking the destination's password.
 * The checks run in a fixed order. First the destination must pass m_46749_ and be a pad. Then its
 * verifyPassword must accept the text, or isOwner must accept the sender. Then the source must
 * pass m_46749_, be a pad and pass TeleportationPadMenu.mayChange. Only a password failure sends a
 * message; the other failures return silently. Only full success calls setDestination and confirms
 * the link to the player.
 */
package com.example.teleportmod.network;

import com.example.teleportmod.blockentity.TeleportationPadBlockEntity;
import com.example.teleportmod.menu.TeleportationPadMenu;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.network.NetworkEvent;

/**
 * Packet sent from client to server to verify password and set destination.
 * Sent when a player tries to link from source pad to destination pad.
 * Server verifies password before accepting the destination.
 * 
 * @see TeleportationPadBlockEntity#verifyPassword(String)
 */
public class VerifyPadPasswordPacket {
    private final BlockPos sourcePadPos;
    private final BlockPos destinationPos;
    private final String password;
    
    public VerifyPadPasswordPacket(BlockPos sourcePadPos, BlockPos destinationPos, String password) {
        this.sourcePadPos = sourcePadPos;
        this.destinationPos = destinationPos;
        this.password = password;
    }
    
    /**
     * The field order is source, destination, password, and decode reads the two positions in that
     * same order. Swapping the order on either side would swap source and destination.
     */
    public static void encode(VerifyPadPasswordPacket packet, FriendlyByteBuf buffer) {
        buffer.m_130064_(packet.sourcePadPos);
        buffer.m_130064_(packet.destinationPos);
        buffer.m_130070_(packet.password);
    }
    
    public static VerifyPadPasswordPacket decode(FriendlyByteBuf buffer) {
        return new VerifyPadPasswordPacket(
            buffer.m_130135_(),
            buffer.m_130135_(),
            buffer.m_130277_()
        );
    }
    
    public static void handle(VerifyPadPasswordPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) return;
            
            // Check if destination pad exists and is accessible
            if (!player.m_9236_().m_46749_(packet.destinationPos)) {
                return;
            }
            
            BlockEntity destEntity = player.m_9236_().m_7702_(packet.destinationPos);
            if (!(destEntity instanceof TeleportationPadBlockEntity destPad)) {
                return;
            }
            
            // Verify password
            if (!destPad.verifyPassword(packet.password) && !destPad.isOwner(player.m_20148_())) {
                // Wrong password - don't set destination
                player.m_5661_(Component.m_237113_("§c✗ Incorrect password!"), true);
                return;
            }
            
            // Password correct or player is owner - set destination
            if (!player.m_9236_().m_46749_(packet.sourcePadPos)) {
                return;
            }
            BlockEntity sourceEntity = player.m_9236_().m_7702_(packet.sourcePadPos);
            // mayChange guards the source pad only; the destination needs just the password or
            // ownership.
            if (sourceEntity instanceof TeleportationPadBlockEntity sourcePad
                    && TeleportationPadMenu.mayChange(player, sourcePad)) {
                sourcePad.setDestination(packet.destinationPos);
                player.m_5661_(Component.m_237113_("§a✓ Destination linked!"), true);
            }
        });
        context.setPacketHandled(true);
    }
}
