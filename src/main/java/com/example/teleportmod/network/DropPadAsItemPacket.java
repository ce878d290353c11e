/*
 * Handles a client's request to pick up a pad as an item that keeps its data. The handler runs on
 * the server thread via enqueueWork and goes ahead only if the sender's level passes the m_46749_
 * check at that position, a TeleportationPadBlockEntity is found there, and the sender owns it. It
 * then copies the pad's getItemData into a new item of the same block and spawns that item.
 * Finally it removes the block and drops the position from TeleportPadRegistry.
 */
package com.example.teleportmod.network;

import com.example.teleportmod.TeleportPadRegistry;
import com.example.teleportmod.blockentity.TeleportationPadBlockEntity;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.network.NetworkEvent;

public class DropPadAsItemPacket {
    private final BlockPos padPos;

    public DropPadAsItemPacket(BlockPos padPos) {
        this.padPos = padPos;
    }

    public static void encode(DropPadAsItemPacket packet, FriendlyByteBuf buffer) {
        buffer.m_130064_(packet.padPos);
    }

    public static DropPadAsItemPacket decode(FriendlyByteBuf buffer) {
        return new DropPadAsItemPacket(buffer.m_130135_());
    }

    public static void handle(DropPadAsItemPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context ctx = contextSupplier.get();
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            if (player != null && player.m_9236_().m_46749_(packet.padPos)) {
                BlockEntity blockEntity = player.m_9236_().m_7702_(packet.padPos);
                if (blockEntity instanceof TeleportationPadBlockEntity padEntity) {
                    // Check if player owns this pad
                    if (!padEntity.isOwner(player.m_20148_())) {
                        player.m_5661_(
                            Component.m_237113_("§c✗ Only the owner can drop this pad with data!"),
                            true
                        );
                        return;
                    }

                    // Create item with BlockEntity data
                    ItemStack itemStack = new ItemStack(padEntity.m_58900_().m_60734_());
                    CompoundTag blockEntityTag = padEntity.getItemData();
                    
                    // Store all the data in the item's BlockEntityTag
                    CompoundTag itemNBT = itemStack.m_41784_();
                    // Stored under "BlockEntityTag" inside the item's tag, so the data travels
                    // with the stack.
                    itemNBT.m_128365_("BlockEntityTag", blockEntityTag);

                    // Drop the item
                    if (player.m_9236_() instanceof ServerLevel serverLevel) {
                        // Spawned at the block's centre: a pad at (10, 64, -3) drops at (10.5,
                        // 64.5, -2.5).
                        ItemEntity itemEntity = new ItemEntity(
                            serverLevel,
                            packet.padPos.m_123341_() + 0.5,
                            packet.padPos.m_123342_() + 0.5,
                            packet.padPos.m_123343_() + 0.5,
                            itemStack
                        );
                        itemEntity.m_32060_();
                        serverLevel.m_7967_(itemEntity);
                        
                        // Remove the block
                        serverLevel.m_7471_(packet.padPos, false);
                        // Dropping the registry entry keeps later registry queries from returning
                        // this position.
                        serverLevel.m_46747_(packet.padPos);
                        
                        // Unregister from registry
                        TeleportPadRegistry.unregisterPad(serverLevel.m_46472_(), packet.padPos);
                        
                        player.m_5661_(
                            Component.m_237113_("§a✓ Pad dropped with all data preserved!"),
                            true
                        );
                    }
                }
            }
        });
        // Runs at once, before the queued work, and marks the packet handled whatever the checks
        // decide.
        ctx.setPacketHandled(true);
    }
}
