/*
 * Turns password protection on a teleport pad on or off. The sender must be within reach of a
 * TeleportationPadBlockEntity at a position that passes the level's check. With enable set, a
 * non-empty password is stored with the sender's id, but a pad that is already protected only
 * takes a new one from its owner. With enable clear, only the owner can remove it. Every outcome
 * except an enable request with a blank password sends the sender a message.
 */
package com.example.teleportmod.network;

import com.example.teleportmod.blockentity.TeleportationPadBlockEntity;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.network.NetworkEvent;

/**
 * Packet to set or remove password protection on a teleportation pad
 */
public class SetPadPasswordPacket {
    private final BlockPos pos;
    private final String password;
    /**
     * True asks to set the password and false asks to remove it, and when false the password
     * string is still sent but handle never reads it.
     */
    private final boolean enable;
    
    public SetPadPasswordPacket(BlockPos pos, String password, boolean enable) {
        this.pos = pos;
        this.password = password;
        this.enable = enable;
    }
    
    public static void encode(SetPadPasswordPacket packet, FriendlyByteBuf buffer) {
        buffer.m_130064_(packet.pos);
        buffer.m_130070_(packet.password);
        buffer.writeBoolean(packet.enable);
    }
    
    /**
     * Fields are read in encode's order: position, password, then the enable flag.
     */
    public static SetPadPasswordPacket decode(FriendlyByteBuf buffer) {
        return new SetPadPasswordPacket(
            buffer.m_130135_(),
            buffer.m_130277_(),
            buffer.readBoolean()
        );
    }
    
    public static void handle(SetPadPasswordPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) return;
            
            // Only act on loaded positions
            if (!player.m_9236_().m_46749_(packet.pos)) return;
            
            BlockEntity blockEntity = player.m_9236_().m_7702_(packet.pos);
            // Only from a player within reach of the pad
            if (blockEntity instanceof TeleportationPadBlockEntity padEntity && padEntity.isWithinReach(player)) {
                if (packet.enable) {
                    // Set password
                    if (!packet.password.isEmpty()) {
                        // Only the owner can change an existing password
                        if (padEntity.isPasswordProtected() && !padEntity.isOwner(player.m_20148_())) {
                            player.m_5661_(
                                Component.m_237113_("§c✗ Only the owner can change the password!"), 
                                true
                            );
                            return;
                        }
                        // On an unprotected pad any player within reach gets here, and the id from
                        // m_20148_ is passed as the second argument, the same id that isOwner is
                        // later checked against.
                        padEntity.setPassword(packet.password, player.m_20148_());
                        player.m_5661_(Component.m_237113_("§a✓ Password protection enabled!"), true);
                    }
                } else {
                    // Remove password (only owner can do this)
                    if (padEntity.isOwner(player.m_20148_())) {
                        padEntity.setPassword("", null);
                        player.m_5661_(Component.m_237113_("§7Password protection disabled"), true);
                    } else {
                        player.m_5661_(
                            Component.m_237113_("§c✗ Only the owner can disable password protection!"), 
                            true
                        );
                    }
                }
            }
        });
        context.setPacketHandled(true);
    }
}
