// Stand-in for Minecraft's ServerLevel: the integrated server's level; a watcher (the host) passes its changes to the client.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class ServerLevel extends Level {
    /** What the server tells its clients. */
    public interface Watcher {
        void blockChanged(BlockPos pos, BlockState state);

        void blockEntityChanged(BlockPos pos);
    }

    private final List<ServerPlayer> players = new ArrayList<>();
    private final ServerChunkCache chunkSource = new ServerChunkCache(this);
    private final Watcher watcher;

    public ServerLevel(ResourceKey<Level> dimension, Watcher watcher) {
        super(dimension, false);
        this.watcher = watcher;
    }

    Watcher watcher() {
        return watcher;
    }

    @Override
    protected void blockChanged(BlockPos pos, BlockState state) {
        watcher.blockChanged(pos, state);
    }

    @Override
    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        watcher.blockEntityChanged(pos);
    }

    /** getChunkSource */
    public ServerChunkCache m_7726_() {
        return chunkSource;
    }

    /** sendParticles */
    public <T extends ParticleOptions> int m_8767_(T type, double x, double y, double z, int count,
                                                   double dx, double dy, double dz, double speed) {
        particles.add(new Particle(type, x, y, z, count));
        // Returns the requested count and ignores spread and speed, whereas the game returns how
        // many players the particles were sent to.
        return count;
    }

    @Override
    public List<ServerPlayer> m_6907_() {
        return players;
    }
}
