// Stand-in for Minecraft's Blocks: air and stone, all the host needs besides the mod's pads.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class Blocks {
    public static final Block f_50016_ = new Block(BlockBehaviour.Properties.m_284310_()) {
        @Override
        public boolean isAir() {
            return true;
        }

        @Override
        public String toString() {
            return "minecraft:air";
        }
    };
    public static final Block f_50069_ = new Block(BlockBehaviour.Properties.m_284310_()) {
        @Override
        public String toString() {
            return "minecraft:stone";
        }
    };
}
