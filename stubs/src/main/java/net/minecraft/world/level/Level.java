// Stand-in for Minecraft's Level: block states, block entities, entities and a game time; keeps the particles and sounds it is given.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public abstract class Level implements BlockGetter {
    public record Particle(ParticleOptions type, double x, double y, double z, int count) {
    }

    public record Sound(BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public final boolean f_46443_;
    private final ResourceKey<Level> dimension;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private long gameTime;
    public final List<Particle> particles = new ArrayList<>();
    public final List<Sound> sounds = new ArrayList<>();

    protected Level(ResourceKey<Level> dimension, boolean clientSide) {
        this.dimension = dimension;
        this.f_46443_ = clientSide;
    }

    @Override
    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos);
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.f_50016_.m_49966_());
    }

    /** isLoaded: every position of this small world is loaded. */
    public boolean m_46749_(BlockPos pos) {
        return true;
    }

    public long m_46467_() {
        return gameTime;
    }

    /** The host's tick. */
    public void advanceTime() {
        gameTime++;
    }

    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    /** setBlockAndUpdate */
    public boolean m_46597_(BlockPos pos, BlockState state) {
        BlockState old = m_8055_(pos);
        if (old == state) {
            return false;
        }
        if (state.m_60795_()) {
            blocks.remove(pos);
        } else {
            blocks.put(pos, state);
        }
        Block block = state.m_60734_();
        if (!f_46443_) {
            old.m_60734_().m_6810_(old, this, pos, state, false);
            block.m_6807_(state, this, pos, old, false);
        } else if (old.m_60734_() != block && m_7702_(pos) != null) {
            m_46747_(pos);
        }
        if (block instanceof EntityBlock entityBlock && m_7702_(pos) == null) {
            m_151523_(entityBlock.m_142194_(pos, state));
        }
        blockChanged(pos, state);
        return true;
    }

    /** What the host does when a block changes here. */
    protected void blockChanged(BlockPos pos, BlockState state) {
    }

    /** removeBlock */
    public boolean m_7471_(BlockPos pos, boolean isMoving) {
        return m_46597_(pos, Blocks.f_50016_.m_49966_());
    }

    /** setBlockEntity: the block entity joins this level and is loaded. */
    public void m_151523_(BlockEntity blockEntity) {
        blockEntity.m_142339_(this);
        blockEntities.put(blockEntity.m_58899_(), blockEntity);
        blockEntity.onLoad();
    }

    /** removeBlockEntity */
    public void m_46747_(BlockPos pos) {
        BlockEntity removed = blockEntities.remove(pos);
        if (removed != null) {
            removed.m_7651_();
        }
    }

    /** Every block that is not air, as saved with the world. */
    public Map<BlockPos, BlockState> blocks() {
        return Map.copyOf(blocks);
    }

    /** Unloads the world: blocks and block entities go without any block callback. */
    public void unloadAll() {
        blocks.clear();
        blockEntities.values().forEach(BlockEntity::m_7651_);
        blockEntities.clear();
    }

    /** Loads a saved block as a chunk does: the block entity is created, loads its tag, then joins the level. */
    public void loadBlock(BlockPos pos, BlockState state, CompoundTag savedBlockEntity) {
        blocks.put(pos, state);
        if (state.m_60734_() instanceof EntityBlock entityBlock) {
            BlockEntity blockEntity = entityBlock.m_142194_(pos, state);
            if (savedBlockEntity != null) {
                blockEntity.m_142466_(savedBlockEntity);
            }
            m_151523_(blockEntity);
        }
        blockChanged(pos, state);
    }

    public Collection<BlockEntity> blockEntities() {
        return List.copyOf(blockEntities.values());
    }

    /** updateNeighborsAt: a comparator reads the pad directly, so no neighbour needs telling here. */
    public void m_46672_(BlockPos pos, Block block) {
    }

    /** sendBlockUpdated */
    public abstract void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags);

    /** playSound */
    public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(new Sound(pos, sound, source, volume, pitch));
    }

    /** addParticle */
    public void m_7106_(ParticleOptions type, double x, double y, double z, double dx, double dy, double dz) {
        particles.add(new Particle(type, x, y, z, 1));
    }

    /** players */
    public abstract List<? extends Player> m_6907_();

    /** getPlayerByUUID */
    public Player m_46003_(UUID uuid) {
        return m_6907_().stream().filter(p -> p.m_20148_().equals(uuid)).findFirst().orElse(null);
    }

    /** addFreshEntity */
    public boolean m_7967_(Entity entity) {
        entities.add(entity);
        return true;
    }

    public List<Entity> entities() {
        return entities;
    }
}
