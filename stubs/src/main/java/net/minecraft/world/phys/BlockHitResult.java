// Stand-in for Minecraft's BlockHitResult: where a right-click hit a block.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

public class BlockHitResult {
    public BlockHitResult(Vec3 location, BlockPos blockPos) {
    }
}
