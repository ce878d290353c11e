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

    private static final boolean DEBUG_AGENT_LOG = false;

    private static void debugLog(String hypId, String msg, String dataJson) {
        if (!DEBUG_AGENT_LOG) return;
    }
    
    public SetDestinationPacket(BlockPos padPos, BlockPos destination) {
        this.padPos = padPos;
        this.destination = destination;
    }
    
    public static void encode(SetDestinationPacket packet, FriendlyByteBuf buffer) {
        buffer.m_130064_(packet.padPos);
        buffer.m_130064_(packet.destination);
    }
    
    public static SetDestinationPacket decode(FriendlyByteBuf buffer) {
        return new SetDestinationPacket(buffer.m_130135_(), buffer.m_130135_());
    }
    
    public static void handle(SetDestinationPacket packet, Supplier<NetworkEvent.Context> context) {
        context.get().enqueueWork(() -> {
            debugLog(
                    "E",
                    "SetDestinationPacket.handle called",
                    "{\"padPos\":\"" + packet.padPos + "\",\"destination\":\"" + packet.destination + "\"}"
            );
            
            ServerPlayer player = context.get().getSender();
            if (player == null) {
                debugLog("E", "player is null", "{}");
                return;
            }
            
            if (!player.m_9236_().m_46749_(packet.padPos)) {
                debugLog("E", "padPos not loaded", "{}");
                return;
            }
            
            BlockEntity be = player.m_9236_().m_7702_(packet.padPos);
            if (be instanceof TeleportationPadBlockEntity padEntity) {
                if (!TeleportationPadMenu.mayChange(player, padEntity)) {
                    debugLog("E", "player may not change this pad", "{}");
                    return;
                }
                if (!player.m_9236_().m_46749_(packet.destination)) {
                    debugLog("E", "destination not loaded", "{}");
                    return;
                }
                
                if (!(player.m_9236_().m_8055_(packet.destination).m_60734_() instanceof TeleportationPadBlock)) {
                    debugLog("E", "destination is not a teleportation pad", "{\"destBlock\":\"" + player.m_9236_().m_8055_(packet.destination).m_60734_().getClass().getSimpleName() + "\"}");
                    return;
                }
                
                debugLog("E", "Setting destination SUCCESS", "{\"padPos\":\"" + packet.padPos + "\",\"destination\":\"" + packet.destination + "\"}");
                padEntity.setDestination(packet.destination);
            } else {
                debugLog("E", "blockEntity not TeleportationPadBlockEntity", "{\"type\":\"" + (be != null ? be.getClass().getSimpleName() : "null") + "\"}");
            }
        });
        context.get().setPacketHandled(true);
    }
}
