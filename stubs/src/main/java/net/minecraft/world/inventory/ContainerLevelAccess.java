// Stand-in for Minecraft's ContainerLevelAccess: a level and position a menu belongs to.
package net.minecraft.world.inventory;

import java.util.function.BiFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public interface ContainerLevelAccess {
    /** create */
    static ContainerLevelAccess m_39289_(Level level, BlockPos pos) {
        return new ContainerLevelAccess() {
            @Override
            public <T> T m_39299_(BiFunction<Level, BlockPos, T> function, T defaultValue) {
                T result = function.apply(level, pos);
                // A null result gives defaultValue here; Minecraft's Optional.of would throw.
                return result == null ? defaultValue : result;
            }
        };
    }

    /** evaluate */
    <T> T m_39299_(BiFunction<Level, BlockPos, T> function, T defaultValue);
}
