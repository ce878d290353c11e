/*
 * Teleports the sender along a pad's stored destination, asking anyone but the owner for the pad's
 * password. The sender must be within reach of a TeleportationPadBlockEntity at a position passing
 * the level's check. The password must verify when one is needed, the destination must pass the
 * same check and hold a TeleportationPadBlock, and TeleportFeatures.chargeTeleportToll must
 * succeed. Only then is the cooldown set and the player moved, after which both pads are animated
 * and sounds, messages, logging and the advancement hook run.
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
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;

/**
 * Packet to teleport to a pad's destination, optionally checking password
 */
public class TeleportWithPasswordPacket {
    private final BlockPos padPos;
    /**
     * Sent with every request but only consulted when the pad is protected and the sender is not
     * its owner.
     */
    private final String password;
    
    public TeleportWithPasswordPacket(BlockPos padPos, String password) {
        this.padPos = padPos;
        this.password = password;
    }
    
    public static void encode(TeleportWithPasswordPacket packet, FriendlyByteBuf buffer) {
        buffer.m_130064_(packet.padPos);
        buffer.m_130070_(packet.password);
    }
    
    public static TeleportWithPasswordPacket decode(FriendlyByteBuf buffer) {
        // Position then password, the order encode writes them.
        return new TeleportWithPasswordPacket(
            buffer.m_130135_(),
            buffer.m_130277_()
        );
    }
    
    public static void handle(TeleportWithPasswordPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) return;
            
            // Only act on loaded positions
            if (!player.m_9236_().m_46749_(packet.padPos)) return;
            
            BlockEntity blockEntity = player.m_9236_().m_7702_(packet.padPos);
            // Only from a player within reach of the pad
            if (blockEntity instanceof TeleportationPadBlockEntity padEntity && padEntity.isWithinReach(player)) {
                // Check password if required and player is NOT the owner
                boolean isOwner = padEntity.isOwner(player.m_20148_());
                // Owners skip the check on their pads, and unprotected pads skip it for everyone,
                // so the owner of a protected pad can send an empty password and still teleport.
                boolean needsPasswordCheck = padEntity.isPasswordProtected() && !isOwner;
                
                if (needsPasswordCheck) {
                    // Verify password for non-owners
                    if (!padEntity.verifyPassword(packet.password)) {
                        player.m_5661_(
                            Component.m_237113_("§c✗ Incorrect password!"), 
                            true
                        );
                        return;
                    }
                }
                
                // Get destination
                BlockPos destination = padEntity.getDestination();
                // A pad with no destination ends the request with no message, and so do the two
                // destination checks that follow.
                if (destination == null) return;
                if (!player.m_9236_().m_46749_(destination)) return;
                
                BlockState destState = player.m_9236_().m_8055_(destination);
                if (!(destState.m_60734_() instanceof TeleportationPadBlock)) return;
                
                // The toll comes after every other check, so a wrong password or unusable
                // destination never costs the player anything.
                if (!TeleportFeatures.chargeTeleportToll(player)) return;
                
                // Set cooldown to prevent accidental double-teleport
                long currentTime = player.m_9236_().m_46467_();
                TeleportationPadBlock.setTeleportCooldown(player.m_20148_(), currentTime);
                
                // Store source position before teleporting
                Vec3 sourcePos = player.m_20182_();
                
                // Teleport the player
                Vec3 teleportPos = Vec3.m_82539_(destination).m_82520_(0, 1, 0);
                // The move stays within the current level, since no level is passed, and the
                // target is the Vec3 built from destination raised by one block.
                player.m_6021_(teleportPos.f_82479_, teleportPos.f_82480_, teleportPos.f_82481_);
                
                // Trigger animations
                if (player.m_9236_() instanceof ServerLevel serverLevel) {
                    // Destination animation
                    BlockEntity destBE = serverLevel.m_7702_(destination);
                    // If the destination's block entity is not a pad entity, no destination
                    // animation or beam plays, although the teleport has already happened.
                    if (destBE instanceof TeleportationPadBlockEntity destPadEntity) {
                        destPadEntity.setTeleportSignal();
                        if (TeleportFeatures.enableTeleportParticles()) {
                            destPadEntity.startTransporterBeam(serverLevel, teleportPos);
                        }
                    }
                    
                    // Source animation
                    BlockEntity sourceBE = serverLevel.m_7702_(packet.padPos);
                    if (sourceBE instanceof TeleportationPadBlockEntity sourcePadEntity) {
                        sourcePadEntity.setTeleportSignal();
                        // Only the source pad is added to the teleporting set here, while
                        // TeleportToFavoritePacket adds its target pad as well.
                        TeleportationPadBlock.addTeleportingPad(packet.padPos);
                    }
                    
                    // Modern particles
                    if (TeleportFeatures.enableTeleportParticles()) {
                        createTransporterBeam(serverLevel, sourcePos);
                    }
                    
                    // Teleport sounds
                    if (TeleportFeatures.enableTeleportSounds()) {
                        float volume = TeleportFeatures.soundVolume(1.0f);
                        // Both sounds share one volume, with the destination at pitch 1.2 and the
                        // source at 0.8.
                        player.m_9236_().m_5594_(null, destination, SoundEvents.f_11852_, 
                            SoundSource.BLOCKS, volume, 1.2f);
                        player.m_9236_().m_5594_(null, packet.padPos, SoundEvents.f_11852_, 
                            SoundSource.BLOCKS, volume, 0.8f);
                    }
                }
                
                // Success message (green if password was correct, purple for no password)
                String message = padEntity.isPasswordProtected() ? 
                        "§a✓ Password correct! Teleporting..." : 
                        "§5✦ Teleporting...";
                // The message choice reads only isPasswordProtected, so a protected pad shows the
                // password text to its owner too.
                player.m_5661_(Component.m_237113_(message), true);
                TeleportFeatures.maybeShowActionbar(player, "§dPad teleport complete");
                // The log gets the source pad position, not the player's pre-move position.
                TeleportFeatures.maybeLogTeleport(player, packet.padPos, destination, "password_or_gui");
                ModAdvancements.onTeleportedViaPad(player);
            }
        });
        context.setPacketHandled(true);
    }
    
    /**
     * Same beam as in TeleportToFavoritePacket: 7 rings of 8 particles at radius 0.5, with height
     * offsets from -0.42 to +0.30 around centerPos in steps of 0.12.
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
