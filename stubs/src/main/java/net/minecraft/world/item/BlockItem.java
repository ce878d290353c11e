// Stand-in for Minecraft's BlockItem: places its block, and loads the stack's BlockEntityTag into the new block entity.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Item.Properties properties) {
        super(properties);
        this.block = block;
        BY_BLOCK.put(block, this);
    }

    public Block m_40614_() {
        return block;
    }

    /** Places the block from this stack at pos and uses one of the stack. */
    public boolean place(Level level, BlockPos pos, ItemStack stack) {
        if (!level.m_46597_(pos, block.m_49966_())) {
            return false;
        }
        CompoundTag tag = stack.m_41783_();
        BlockEntity blockEntity = level.m_7702_(pos);
        if (tag != null && tag.m_128441_("BlockEntityTag") && blockEntity != null) {
            CompoundTag merged = blockEntity.m_187482_().m_128391_(tag.m_128469_("BlockEntityTag"));
            blockEntity.m_142466_(merged);
            blockEntity.m_6596_();
            level.m_7260_(pos, block.m_49966_(), block.m_49966_(), 3);
        }
        stack.m_41774_(1);
        return true;
    }
}
