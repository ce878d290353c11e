/*
 * Keeps a static, thread-safe index of pad positions per dimension and answers horizontal range
 * queries against it. registerPad and unregisterPad change the shared sets. clear and
 * clearDimension drop whole dimension entries.
 */
package com.example.teleportmod;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class TeleportPadRegistry {
    /**
     * Both the map and each per-dimension set are concurrent, so registration can run while
     * getPadsNear iterates. A position added twice is stored once.
     */
    private static final Map<ResourceKey<Level>, Set<BlockPos>> PADS_BY_DIMENSION = new ConcurrentHashMap<>();

    public static void registerPad(ResourceKey<Level> dimension, BlockPos pos) {
        PADS_BY_DIMENSION.computeIfAbsent(dimension, k -> ConcurrentHashMap.newKeySet()).add(pos);
    }

    public static void unregisterPad(ResourceKey<Level> dimension, BlockPos pos) {
        // Removing from an unknown dimension does nothing. A set emptied by removals stays in the
        // map.
        Set<BlockPos> pads = PADS_BY_DIMENSION.get(dimension);
        if (pads != null) {
            pads.remove(pos);
        }
    }

    public static List<BlockPos> getPadsNear(ResourceKey<Level> dimension, BlockPos center, int maxDistance) {
        Set<BlockPos> allPads = PADS_BY_DIMENSION.get(dimension);
        if (allPads == null || allPads.isEmpty()) {
            return Collections.emptyList();
        }

        List<BlockPos> nearbyPads = new ArrayList<>();
        // Squaring in long avoids int overflow for large radii. With maxDistance 10 the limit is
        // 100, and the bound is inclusive, so a pad at dx 6, dz 8 (36 + 64 = 100) is included.
        long maxDistSq = (long) maxDistance * maxDistance;

        // Horizontal (X/Z) distance only; the center itself is excluded
        for (BlockPos padPos : allPads) {
            long dx = padPos.m_123341_() - center.m_123341_();
            long dz = padPos.m_123343_() - center.m_123343_();

            if ((dx * dx) + (dz * dz) <= maxDistSq && !padPos.equals(center)) {
                nearbyPads.add(padPos);
            }
        }
        return nearbyPads;
    }

    public static void clear() {
        PADS_BY_DIMENSION.clear();
    }

    public static void clearDimension(ResourceKey<Level> dimension) {
        PADS_BY_DIMENSION.remove(dimension);
    }
}
