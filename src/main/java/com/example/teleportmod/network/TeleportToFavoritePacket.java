/*
 * Teleports the sender to a favorited pad chosen from the favorites list. On the server thread
 * handle checks range, checks that the target holds a favorited TeleportationPadBlockEntity, and
 * checks that TeleportFeatures.chargeTeleportToll succeeds. It then starts the sender's cooldown,
 * looks for a pad under the sender to animate as the source, moves the player onto the target and
 * runs particles, sound, messages, logging and the advancement hook. Positions read before the
 * move (playerPos, sourcePos) drive the source effects and the log.
 */
package com.example.teleportmod.network;

import com.example.teleportmod.TeleportFeatures;
import com.example.teleportmod.advancement.ModAdvancements;
import com.example.teleportmod.block.TeleportationPadBlock;
import com.example.teleportmod.blockentity.TeleportationPadBlockEntity;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;

/**
 * Packet sent when player teleports to a favorited pad from GUI
 */
public class TeleportToFavoritePacket {
    private final BlockPos padPos;
    
    public TeleportToFavoritePacket(BlockPos padPos) {
        this.padPos = padPos;
    }
    
    public static void encode(TeleportToFavoritePacket packet, FriendlyByteBuf buffer) {
        buffer.m_130064_(packet.padPos);
    }
    
    public static TeleportToFavoritePacket decode(FriendlyByteBuf buffer) {
        return new TeleportToFavoritePacket(buffer.m_130135_());
    }
    
    public static void handle(TeleportToFavoritePacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context ctx = contextSupplier.get();
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            if (player == null) return;
            Level level = player.m_9236_();
            if (!(level instanceof ServerLevel serverLevel)) return;
            
            // Check distance (max range) before the pad's chunk is looked up
            BlockPos playerPos = player.m_20183_();
            // The test below is strictly greater-than, so a pad at exactly maxDistance passes, and
            // this is the same range RequestFavoritePadsPacket searches.
            double distance = Math.sqrt(playerPos.m_123331_(packet.padPos));
            int maxDistance = TeleportFeatures.portableMaxDistance();
            if (distance > maxDistance) {
                player.m_5661_(Component.m_237113_("§c✗ Pad is too far away! (Max: " + maxDistance + " blocks)"), true);
                return;
            }
            
            // Get the target pad
            BlockEntity be = serverLevel.m_7702_(packet.padPos);
            // A missing block entity and one of another type both get the same message as an
            // unfavorited pad.
            if (!(be instanceof TeleportationPadBlockEntity padEntity)) {
                player.m_5661_(Component.m_237113_("§c✗ Pad not found or not favorited!"), true);
                return;
            }
            
            // Verify it's favorited
            if (!padEntity.isFavorited()) {
                player.m_5661_(Component.m_237113_("§c✗ Pad not found or not favorited!"), true);
                return;
            }
            
            // When the toll fails, the handler stops here with no message of its own, before the
            // cooldown is set or anything moves.
            if (!TeleportFeatures.chargeTeleportToll(player)) return;

            // Start the teleport cooldown for this player
            TeleportationPadBlock.setTeleportCooldown(player.m_20148_(), serverLevel.m_46467_());

            // Store source position
            Vec3 sourcePos = player.m_20182_();
            
            // Find source pad at or below the player
            BlockPos sourcePadPos = null;
            // Both stay null when no pad is found, and then only the target pad is animated.
            BlockEntity sourceBE = null;
            
            // Try to find pad at player's feet
            BlockEntity sourceBlockEntity = serverLevel.m_7702_(playerPos);
            // The player's own block position is tried first, and the layer below is searched only
            // when that is not a pad.
            if (sourceBlockEntity instanceof TeleportationPadBlockEntity) {
                sourcePadPos = playerPos;
                sourceBE = sourceBlockEntity;
            } else {
                // Search the 3x3 area one block below the player
                for (int x = -1; x <= 1; x++) {
                    for (int z = -1; z <= 1; z++) {
                        // x runs from -1 to 1 in the outer loop and z inside it, so the first pad
                        // met wins: with pads at offsets (-1,-1,1) and (0,-1,-1), the first is
                        // chosen because its x row comes earlier.
                        BlockPos checkPos = playerPos.m_7918_(x, -1, z);
                        BlockEntity checkBE = serverLevel.m_7702_(checkPos);
                        if (checkBE instanceof TeleportationPadBlockEntity) {
                            sourcePadPos = checkPos;
                            sourceBE = checkBE;
                            break;
                        }
                    }
                    // The inner break only leaves the z loop, so this check ends the x loop as
                    // well.
                    if (sourcePadPos != null) break;
                }
            }
            
            // Trigger animation at target pad
            padEntity.setTeleportSignal();
            
            // Trigger animation at source pad
            if (sourcePadPos != null && sourceBE instanceof TeleportationPadBlockEntity sourcePadEntity) {
                sourcePadEntity.setTeleportSignal();
                TeleportationPadBlock.addTeleportingPad(sourcePadPos);
            }
            
            TeleportationPadBlock.addTeleportingPad(packet.padPos);
            
            // Teleport
            Vec3 teleportPos = new Vec3(packet.padPos.m_123341_() + 0.5, packet.padPos.m_123342_() + 1.0, packet.padPos.m_123343_() + 0.5);
            // The destination is the centre of the block above the pad, e.g. a pad at 10, 64, -5
            // gives 10.5, 65.0, -4.5, and the level and the player's current rotation values are
            // passed along with it.
            player.m_8999_(serverLevel, teleportPos.f_82479_, teleportPos.f_82480_, teleportPos.f_82481_, player.m_146908_(), player.m_146909_());
            
            // Trigger particles
            if (TeleportFeatures.enableTeleportParticles()) {
                padEntity.startTransporterBeam(serverLevel, teleportPos);
            }
            if (TeleportFeatures.enableTeleportParticles()) {
                // sourcePos was read before the move, so this beam appears where the player stood,
                // not at the target.
                createTransporterBeam(serverLevel, sourcePos);
            }
            
            // Teleport sound
            if (TeleportFeatures.enableTeleportSounds()) {
                serverLevel.m_5594_(null, packet.padPos, 
                        SoundEvents.f_11852_, 
                        SoundSource.PLAYERS, 
                        TeleportFeatures.soundVolume(1.0f), 1.0f);
            }
            
            player.m_5661_(Component.m_237113_("§a✓ Teleported to " + padEntity.getPadLabel() + "!"), true);
            TeleportFeatures.maybeShowActionbar(player, "§dFavorite teleport complete");
            // playerPos is the pre-move block position, so the log records the start point and the
            // target pad.
            TeleportFeatures.maybeLogTeleport(player, playerPos, packet.padPos, "favorite");
            ModAdvancements.onTeleportedViaPad(player);
        });
        ctx.setPacketHandled(true);
    }
    
    /**
     * Draws 7 rings of 8 particles, 56 in all, at radius 0.5 around centerPos, with the particles
     * in each ring 45 degrees apart. Ring heights are y + ring*0.12 - 0.42 (7 × 0.12 / 2 = 0.42),
     * giving offsets from -0.42 to +0.30 in steps of 0.12.
     */
    private static void createTransporterBeam(ServerLevel level, Vec3 centerPos) {
        // Stacked rings of particles centered vertically on the source position
        double radius = 0.5;
        int numRings = 7;
        double ringSpacing = 0.12;
        int particlesPerRing = 8;
        
        for (int ring = 0; ring < numRings; ring++) {
            double y = centerPos.f_82480_ + (ring * ringSpacing) - (numRings * ringSpacing / 2);
            
            for (int i = 0; i < particlesPerRing; i++) {
                double angle = 2.0 * Math.PI * i / particlesPerRing;
                double x = centerPos.f_82479_ + radius * Math.cos(angle);
                double z = centerPos.f_82481_ + radius * Math.sin(angle);
                
                level.m_8767_(ParticleTypes.f_123760_,
                    x, y, z, 1, 0.0, 0.0, 0.0, 0.0);
            }
        }
    }
}
