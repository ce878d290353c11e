// Stand-in for Minecraft's BlockState: the pads have no properties, so a block has one state.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;

public class BlockState {
    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    public Block m_60734_() {
        return block;
    }

    /** is */
    public boolean m_60713_(Block other) {
        return block == other;
    }

    /** isAir */
    public boolean m_60795_() {
        return block.isAir();
    }

    @Override
    public String toString() {
        return "Block{" + block + "}";
    }
}
