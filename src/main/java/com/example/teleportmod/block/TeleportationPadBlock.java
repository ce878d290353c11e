/*
 * Provides a pad block that moves a non-sneaking player to the pad named as its block entity's
 * destination, with beams, sounds and ambient particles scaled by tier, and keeps
 * TeleportPadRegistry in step as pads appear and go. The radius given to the constructor fixes the
 * tier from 1 to 5 and the particle multiplier. When m_7892_ runs for a player, it passes through
 * a per-player cooldown, a password check, a check that the destination is loaded and is a pad,
 * and a toll before the move. Two static collections are shared by every pad instance. One is the
 * cooldown map keyed by UUID. The other is the set of active positions, which teleports add to and
 * m_214162_ reads to stay quiet. Each pad's block entity is ticked through the ticker from
 * m_142354_.
 */
package com.example.teleportmod.block;

import com.example.teleportmod.TeleportFeatures;
import com.example.teleportmod.TeleportPadRegistry;
import com.example.teleportmod.advancement.ModAdvancements;
import com.example.teleportmod.blockentity.ModBlockEntities;
import com.example.teleportmod.blockentity.TeleportationPadBlockEntity;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.Nullable;

public class TeleportationPadBlock extends BaseEntityBlock {
    /**
     * One box from (1,0,1) to (15,2,15) serves both shape overrides below.
     */
    protected static final VoxelShape SHAPE = Block.m_49796_(1.0, 0.0, 1.0, 15.0, 2.0, 15.0);
    /**
     * Stores the game time of each player's last pad use, keyed by UUID and shared by all pads in
     * all levels. Nothing in this class removes entries.
     */
    private static final Map<UUID, Long> teleportCooldowns = new HashMap<>();
    /**
     * Holds the positions of active pads, and ambient particles are skipped at any position in it.
     * A BlockPos carries no dimension. In single-player the server and the client render thread
     * share it, so it is a concurrent set.
     */
    private static final Set<BlockPos> teleportingPads = ConcurrentHashMap.newKeySet();
    
    /**
     * m_7892_ compares against the stored time, so putting the current game time here blocks pad
     * use for TeleportFeatures.cooldownTicks() ticks.
     */
    public static void setTeleportCooldown(UUID playerUUID, long gameTime) {
        teleportCooldowns.put(playerUUID, gameTime);
    }
    
    /**
     * A position added here silences m_214162_ at that position until removeTeleportingPad is
     * called for it.
     */
    public static void addTeleportingPad(BlockPos pos) {
        teleportingPads.add(pos);
    }
    
    public static void removeTeleportingPad(BlockPos pos) {
        teleportingPads.remove(pos);
    }
    
    private final int searchRadius;
    /**
     * Within this class it is read only for the sound volume in m_7892_ and by
     * getParticleMultiplier.
     */
    private final int particleMultiplier; // Multiplier for particle effects based on tier
    
    public TeleportationPadBlock(BlockBehaviour.Properties properties, int searchRadius) {
        super(properties);
        this.searchRadius = searchRadius;
        // Calculate particle multiplier based on tier
        if (searchRadius <= 250) {
            this.particleMultiplier = 1; // Tier 1
        } else if (searchRadius <= 500) {
            this.particleMultiplier = 2; // Tier 2
        } else if (searchRadius <= 1000) {
            this.particleMultiplier = 3; // Tier 3
        } else if (searchRadius <= 3000) {
            this.particleMultiplier = 5; // Tier 4
        } else {
            this.particleMultiplier = 8; // Tier 5
        }
    }

    public int getSearchRadius() {
        return searchRadius;
    }
    
    public int getParticleMultiplier() {
        return particleMultiplier;
    }
    
    /**
     * Uses the same boundaries as the constructor, recomputed on every call. For example, 1000
     * returns 3 and 1001 returns 4.
     */
    public int getTier() {
        if (searchRadius <= 250) return 1;
        if (searchRadius <= 500) return 2;
        if (searchRadius <= 1000) return 3;
        if (searchRadius <= 3000) return 4;
        return 5;
    }
    
    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }
    
    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // shape == collision shape for players
        return SHAPE;
    }

    @Override
    public boolean m_7278_(BlockState state) {
        // The pad provides a comparator signal
        return true;
    }

    /**
     * Returns 15 while the block entity reports teleporting, otherwise the tier from 1 to 5, and 0
     * when the block entity is missing or of another type. This lets a comparator tell tiers apart
     * and spot an active pad.
     */
    public int m_6782_(BlockState state, Level level, BlockPos pos) {
        // Return redstone signal strength for comparators
        BlockEntity blockEntity = level.m_7702_(pos);
        if (blockEntity instanceof TeleportationPadBlockEntity padEntity) {
            if (padEntity.isTeleporting()) {
                return 15; // Maximum signal when teleporting
            }
            // Constant signal based on tier for easy identification
            return getTier();
        }
        return 0;
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // Only the server branch opens the menu. NetworkHooks.openScreen also writes pos into the
        // extra data sent for the client side.
        if (!level.f_46443_ && player instanceof ServerPlayer serverPlayer) {
            BlockEntity blockEntity = level.m_7702_(pos);
            if (blockEntity instanceof TeleportationPadBlockEntity padEntity) {
                NetworkHooks.openScreen(serverPlayer, padEntity, pos);
            }
        }
        // The result depends on level.f_46443_ alone, not on whether a screen was opened.
        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Override
    public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {
        // Only players that are not sneaking get teleported
        if (!level.f_46443_ && entity instanceof Player player && !entity.m_6144_()) {
            long currentTime = level.m_46467_();
            // A null entry means no cooldown has been stored for this UUID, so the cooldown test
            // below lets the player through.
            Long lastTeleport = teleportCooldowns.get(entity.m_20148_());
            
            // Check cooldown
            if (lastTeleport != null && currentTime - lastTeleport < TeleportFeatures.cooldownTicks()) {
                return; // Still on cooldown
            }
            
            BlockEntity blockEntity = level.m_7702_(pos);
            if (blockEntity instanceof TeleportationPadBlockEntity padEntity) {
                // Check if password protected
                if (padEntity.isPasswordProtected()) {
                    // Reaching this point means the test above already passed, so this condition
                    // holds. The message is shown and a cooldown is started, which then limits the
                    // message to once per cooldown period.
                    if (lastTeleport == null || currentTime - lastTeleport >= TeleportFeatures.cooldownTicks()) {
                        player.m_5661_(
                            Component.m_237113_("§e⚠ Password protected! Right-click to enter password."), 
                            true
                        );
                        // Set cooldown to prevent spam
                        teleportCooldowns.put(entity.m_20148_(), currentTime);
                    }
                    // A protected pad never teleports from this method; it returns whether or not
                    // the message was sent.
                    return;
                }
                
                // A null destination means no target is set, and the player stays where they are.
                BlockPos destination = padEntity.getDestination();
                
                // The target is looked up in this same level and must be loaded and still be a
                // pad. Otherwise the method ends with no message and no cooldown.
                if (destination != null && level.m_46749_(destination)) { // destination must be loaded
                    BlockState destState = level.m_8055_(destination);
                    if (destState.m_60734_() instanceof TeleportationPadBlock) {
                        // Only ServerPlayer instances are charged. Any other Player type skips the
                        // toll.
                        if (entity instanceof ServerPlayer sp) {
                            // The toll comes before the cooldown and the move. When it fails,
                            // neither happens, so the next call tries again.
                            if (!TeleportFeatures.chargeTeleportToll(sp)) return;
                        }
                        // Set cooldown (using game time in ticks)
                        teleportCooldowns.put(entity.m_20148_(), currentTime);
                        
                        // Capture source position BEFORE teleporting (for source beam)
                        Vec3 sourcePos = entity.m_20182_();
                        
                        // Spawn one block above the destination pad
                        Vec3 teleportPos = Vec3.m_82539_(destination).m_82520_(0, 1.0, 0);
                        // The player is placed at the destination position raised by 1.0 in Y.
                        // sourcePos was read before this call, so it still holds the pre-move
                        // position.
                        entity.m_6021_(teleportPos.f_82479_, teleportPos.f_82480_, teleportPos.f_82481_);
                        
                        if (level instanceof ServerLevel serverLevel) {
                            // Teleport signal + beam at the destination pad
                            BlockEntity destBE = serverLevel.m_7702_(destination);
                            // Both pads receive setTeleportSignal. Only the source position is
                            // added to teleportingPads here. m_214162_ adds the destination itself
                            // once that block entity reports teleporting or beam ticks.
                            if (destBE instanceof TeleportationPadBlockEntity destPadEntity) {
                                destPadEntity.setTeleportSignal();
                                if (TeleportFeatures.enableTeleportParticles()) {
                                    // The destination beam is run by its block entity from
                                    // teleportPos, while the source beam below is spawned in one
                                    // burst by createTransporterBeam.
                                    destPadEntity.startTransporterBeam(serverLevel, teleportPos);
                                }
                            }
                            // Also flag source pad as active
                            padEntity.setTeleportSignal();
                            // The position stays in the shared set, silencing ambient particles
                            // there, until removeTeleportingPad is called for it.
                            teleportingPads.add(pos);

                            if (TeleportFeatures.enableTeleportParticles()) {
                                // Source beam
                                createTransporterBeam(serverLevel, sourcePos);
                            }

                            if (TeleportFeatures.enableTeleportSounds()) {
                                // Sounds at both pads, louder for bigger tiers
                                float sizeMultiplier = TeleportFeatures.soundVolume(1.0f + (particleMultiplier - 1) * 0.1f);
                                level.m_5594_(null, destination, SoundEvents.f_11852_, SoundSource.BLOCKS, sizeMultiplier, 1.2f);
                                level.m_5594_(null, pos, SoundEvents.f_11852_, SoundSource.BLOCKS, sizeMultiplier, 0.8f);
                            }

                                // Logging, the action bar note and the advancement hook run only
                                // after a completed move inside the ServerLevel branch.
                                if (entity instanceof ServerPlayer sp) {
                                    TeleportFeatures.maybeLogTeleport(sp, pos, destination, "pad_step");
                                    TeleportFeatures.maybeShowActionbar(sp, "§dTeleported via pad");
                                    ModAdvancements.onTeleportedViaPad(sp);
                                }
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Spawns 7 rings of 8 particles, 56 in all, in a single call with no spread over time.
     */
    private void createTransporterBeam(ServerLevel level, Vec3 centerPos) {
        // Transporter beam: stacked rings of particles around the entity
        double radius = 0.5;  // Small radius, close to player
        int numRings = 7;
        double ringSpacing = 0.12;
        int particlesPerRing = 8;
        
        for (int ring = 0; ring < numRings; ring++) {
            // The rings are centred on centerY. numRings times ringSpacing over 2 is 0.42, so ring
            // 0 sits at centerY minus 0.42 and ring 6 at centerY plus 0.30.
            double y = centerPos.f_82480_ + ring * ringSpacing - (numRings * ringSpacing / 2);
            
            // Generate particles in a circle around the center
            for (int i = 0; i < particlesPerRing; i++) {
                // Angles step by 2π/8, which is 45 degrees, placing each ring's particles on a
                // circle of radius 0.5 in the XZ plane.
                double angle = 2 * Math.PI * i / particlesPerRing;
                double x = centerPos.f_82479_ + radius * Math.cos(angle);
                double z = centerPos.f_82481_ + radius * Math.sin(angle);
                
                level.m_8767_(ParticleTypes.f_123760_,
                    x, y, z,
                    1, 0.0, 0.0, 0.0, 0.0);
            }
        }
    }

    @Override
    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
        // The feature flag is checked first. With passive particles off, nothing else runs,
        // including adding the position to teleportingPads.
        if (!TeleportFeatures.enablePassiveParticles()) return;
        // DON'T spawn passive particles if this pad is actively teleporting/has a beam
        if (teleportingPads.contains(pos)) {
            return;
        }
        
        // Check if pad is in teleport/beam state via BlockEntity
        BlockEntity be = level.m_7702_(pos);
        if (be instanceof TeleportationPadBlockEntity pad) {
            boolean isTeleporting = pad.isTeleporting();
            int beamTicks = pad.getTransporterBeamTicks();
            // Either signal adds the position to the shared set, so the pad stays silent
            // afterwards even once both values drop to zero, until removeTeleportingPad clears it.
            if (isTeleporting || beamTicks > 0) {
                // Pad is active, remember it for faster future checks
                teleportingPads.add(pos);
                return; // Don't spawn particles
            }
        }
        
        // Frequency varies by tier
        int frequency;
        int tier = getTier();
        // Lower value = MORE particles (larger bound = smaller probability)
        long gameTime = level.m_46467_();
        
        // A call goes on only when random.m_188503_(frequency) returns 0, with tier 1 using 8 and
        // tier 5 using 3. getTier returns only 1 to 5, so the default branch is never taken.
        switch(tier) {
            case 1: frequency = 8; break;
            case 2: frequency = 6; break;
            case 3: frequency = 5; break;
            case 4: frequency = 4; break;
            case 5: frequency = 3; break;
            default: frequency = 8;
        }
        
        if (random.m_188503_(frequency) != 0) return;
        
        // The centre is the middle of the block in X and Z, and 0.2 above the block's base Y.
        double centerX = pos.m_123341_() + 0.5;
        double centerY = pos.m_123342_() + 0.2;
        double centerZ = pos.m_123343_() + 0.5;
        
        // TIER 1: occasional single particle
        if (tier == 1) {
            // Tier 1 adds a second gate, m_188503_(3) == 0, on top of the frequency gate. If
            // m_188500_ lies in [0,1), the offsets span plus or minus 0.3 in X and Z and plus or
            // minus 0.15 in Y.
            if (random.m_188503_(3) == 0) {
                double offsetX = (random.m_188500_() - 0.5) * 0.6;
                double offsetY = (random.m_188500_() - 0.5) * 0.3;
                double offsetZ = (random.m_188500_() - 0.5) * 0.6;
                double x = centerX + offsetX;
                double y = centerY + offsetY;
                double z = centerZ + offsetZ;
                level.m_7106_(ParticleTypes.f_123760_, x, y, z, (random.m_188500_() - 0.5) * 0.02, 0.03, (random.m_188500_() - 0.5) * 0.02);
            }
        }
        
        // TIER 2: small stream of particles
        else if (tier == 2) {
            int count = random.m_188503_(2) + 1; // 1-2 particles
            for (int i = 0; i < count; i++) {
                // Tier 2 widens the spread to 0.7 in X and Z and 0.35 in Y, and emits one or two
                // particles per passing call.
                double offsetX = (random.m_188500_() - 0.5) * 0.7;
                double offsetY = (random.m_188500_() - 0.5) * 0.35;
                double offsetZ = (random.m_188500_() - 0.5) * 0.7;
                double x = centerX + offsetX;
                double y = centerY + offsetY;
                double z = centerZ + offsetZ;
                level.m_7106_(ParticleTypes.f_123760_, x, y, z, (random.m_188500_() - 0.5) * 0.02, 0.03, (random.m_188500_() - 0.5) * 0.02);
            }
        }
        
        // TIER 3: like tier 2 with an occasional alternate particle
        else if (tier == 3) {
            // Tier 3 matches tier 2 except that one draw per particle picks the second particle
            // type.
            int count = random.m_188503_(2) + 1; // 1-2 particles
            for (int i = 0; i < count; i++) {
                double offsetX = (random.m_188500_() - 0.5) * 0.7;
                double offsetY = (random.m_188500_() - 0.5) * 0.35;
                double offsetZ = (random.m_188500_() - 0.5) * 0.7;
                double x = centerX + offsetX;
                double y = centerY + offsetY;
                double z = centerZ + offsetZ;
                
                // 1 in 20 uses the alternate particle
                if (random.m_188503_(20) == 0) {
                    level.m_7106_(ParticleTypes.f_123771_, x, y, z, (random.m_188500_() - 0.5) * 0.02, 0.03, (random.m_188500_() - 0.5) * 0.02);
                } else {
                    level.m_7106_(ParticleTypes.f_123760_, x, y, z, (random.m_188500_() - 0.5) * 0.02, 0.03, (random.m_188500_() - 0.5) * 0.02);
                }
            }
        }
        
        // TIER 4: rotating orbit of particles
        else if (tier == 4) {
            // Continuous rotating energy field
            double time = gameTime * 0.1;
            double baseRadius = 0.4;
            
            // Positions come from game time, not from random, so every tier 4 pad in a level
            // shares the same phase at a given tick. The angle advances 0.1 radians per tick,
            // about 63 ticks per turn, and the radius swings between 0.3 and 0.5.
            double angle = time % (Math.PI * 2);
            double radius = baseRadius + Math.sin(gameTime * 0.05) * 0.1; // Pulsing radius
            
            // Spawn particles in orbital pattern
            int particles = 3 + random.m_188503_(2); // 3-4 particles orbiting
            for (int i = 0; i < particles; i++) {
                // Particles are spaced evenly, 120 degrees apart with 3 and 90 degrees apart with
                // 4. Each velocity points outward along its angle.
                double particleAngle = angle + (i * 2 * Math.PI / particles);
                double x = centerX + Math.cos(particleAngle) * radius;
                double y = centerY + Math.sin(gameTime * 0.1 + i) * 0.1;
                double z = centerZ + Math.sin(particleAngle) * radius;
                
                // 15% alternate particle
                if (random.m_188503_(100) < 15) {
                    level.m_7106_(ParticleTypes.f_123771_, x, y, z, Math.cos(particleAngle) * 0.01, 0.02, Math.sin(particleAngle) * 0.01);
                } else {
                    level.m_7106_(ParticleTypes.f_123760_, x, y, z, Math.cos(particleAngle) * 0.01, 0.02, Math.sin(particleAngle) * 0.01);
                }
            }
        }
        
        // TIER 5: multi-layered particle show
        else if (tier == 5) {
            // The helix uses four particles 90 degrees apart, advancing 0.08 radians per tick at
            // radius 0.5. Because y uses sin of twice the angle, particles i and i+2 differ by 2π
            // there and sit at the same height.
            double time = gameTime * 0.08; // Slower than tier 4
            
            // Layer 1: spiral helix
            int helixParticles = 4;
            for (int i = 0; i < helixParticles; i++) {
                double angle = time + (i * 2 * Math.PI / helixParticles);
                double y = centerY + Math.sin(angle * 2) * 0.3; // Slow vertical oscillation
                double radius = 0.5; // Fixed radius for stability
                double x = centerX + Math.cos(angle) * radius;
                double z = centerZ + Math.sin(angle) * radius;
                
                // 25% alternate particle
                if (random.m_188503_(100) < 25) {
                    level.m_7106_(ParticleTypes.f_123771_, x, y, z, Math.cos(angle) * 0.015, 0.02, Math.sin(angle) * 0.015);
                } else {
                    level.m_7106_(ParticleTypes.f_123760_, x, y, z, Math.cos(angle) * 0.015, 0.02, Math.sin(angle) * 0.015);
                }
            }
            
            // Layer 2: energy rings
            if (gameTime % 2 == 0) { // Only spawn every other tick for less density
                int ringParticles = 6;
                for (int ring = 0; ring < 2; ring++) {
                    double ringRadius = 0.3 + ring * 0.2;
                    double ringY = centerY + Math.sin(time * 0.5) * 0.15; // Gentle wave
                    
                    for (int i = 0; i < ringParticles; i++) {
                        double angle = (i * 2 * Math.PI / ringParticles) + time * 0.3;
                        double x = centerX + Math.cos(angle) * ringRadius;
                        double z = centerZ + Math.sin(angle) * ringRadius;
                        
                        // 30% alternate particle
                        if (random.m_188503_(100) < 30) {
                            level.m_7106_(ParticleTypes.f_123771_, x, ringY, z, Math.cos(angle) * 0.01, 0.015, Math.sin(angle) * 0.01);
                        } else {
                            level.m_7106_(ParticleTypes.f_123760_, x, ringY, z, Math.cos(angle) * 0.01, 0.015, Math.sin(angle) * 0.01);
                        }
                    }
                }
            }
        }
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new TeleportationPadBlockEntity(pos, state);
    }

    @Override
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean isMoving) {
        // Registration runs after the super call and only on the server, keyed by level.m_46472_()
        // and pos.
        super.m_6807_(state, level, pos, oldState, isMoving);
        if (!level.f_46443_) {
            TeleportPadRegistry.registerPad(level.m_46472_(), pos);
        }
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        // A change that keeps the same block skips both the unregister and the super call. Only
        // replacement by a different block removes the registry entry.
        if (!state.m_60713_(newState.m_60734_())) {
            if (!level.f_46443_) {
                TeleportPadRegistry.unregisterPad(level.m_46472_(), pos);
            }
            super.m_6810_(state, level, pos, newState, isMoving);
        }
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        // Overrides the BaseEntityBlock default so that the block model is drawn.
        return RenderShape.MODEL;
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // A ticker is produced only for ModBlockEntities.TELEPORTATION_PAD's type. No side check
        // is made here, so tick() runs wherever the level asks for a ticker.
        return m_152132_(type, ModBlockEntities.TELEPORTATION_PAD.get(), 
            (tickerLevel, tickerPos, tickerState, blockEntity) -> blockEntity.tick());
    }
}
