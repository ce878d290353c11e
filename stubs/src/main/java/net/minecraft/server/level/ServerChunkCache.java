// Stand-in for Minecraft's ServerChunkCache: blockChanged sends the block entity's data to the client.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;

public class ServerChunkCache {
    private final ServerLevel level;

    ServerChunkCache(ServerLevel level) {
        this.level = level;
    }

    /** blockChanged */
    public void m_8450_(BlockPos pos) {
        level.watcher().blockEntityChanged(pos);
    }
}
