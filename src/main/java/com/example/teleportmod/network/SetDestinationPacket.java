/*
 * Lets a client point one teleport pad at another. The server applies the change only if four
 * checks pass: padPos passes the level's position check, it holds a TeleportationPadBlockEntity
 * that TeleportationPadMenu.mayChange lets the sender edit, the destination passes the same
 * position check, and the destination holds a TeleportationPadBlock. Any failed check drops the
 * request with no message.
 */
package com.example.teleportmod.network;

import com.example.teleportmod.block.TeleportationPadBlock;
import com.example.teleportmod.blockentity.TeleportationPadBlockEntity;
import com.example.teleportmod.menu.TeleportationPadMenu;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.network.NetworkEvent;

/**
 * Network packet for setting destination pad
 * Client -> Server
 */
public class SetDestinationPacket {
    private final BlockPos padPos;
    private final BlockPos destination;

    public SetDestinationPacket(BlockPos padPos, BlockPos destination) {
        this.padPos = padPos;
        this.destination = destination;
    }
    
    public static void encode(SetDestinationPacket packet, FriendlyByteBuf buffer) {
        buffer.m_130064_(packet.padPos);
        buffer.m_130064_(packet.destination);
    }
    
    /**
     * Reads padPos first and destination second, the same order encode writes them, so swapping
     * either side would exchange the two positions.
     */
    public static SetDestinationPacket decode(FriendlyByteBuf buffer) {
        return new SetDestinationPacket(buffer.m_130135_(), buffer.m_130135_());
    }
    
    public static void handle(SetDestinationPacket packet, Supplier<NetworkEvent.Context> context) {
        context.get().enqueueWork(() -> {
            ServerPlayer player = context.get().getSender();
            if (player == null) {
                return;
            }
            
            if (!player.m_9236_().m_46749_(packet.padPos)) {
                return;
            }
            
            BlockEntity be = player.m_9236_().m_7702_(packet.padPos);
            if (be instanceof TeleportationPadBlockEntity padEntity) {
                if (!TeleportationPadMenu.mayChange(player, padEntity)) {
                    return;
                }
                if (!player.m_9236_().m_46749_(packet.destination)) {
                    return;
                }
                
                // Only the block type at the destination is tested here, not its block entity.
                if (!(player.m_9236_().m_8055_(packet.destination).m_60734_() instanceof TeleportationPadBlock)) {
                    return;
                }
                
                // Reached only after every check above has passed.
                padEntity.setDestination(packet.destination);
            }
        });
        context.get().setPacketHandled(true);
    }
}
