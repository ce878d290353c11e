// Stand-in for Minecraft's Item.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public class Item implements ItemLike {
    static final Map<Block, Item> BY_BLOCK = new HashMap<>();
    public Item(Properties properties) {
    }

    public static Item byBlock(Block block) {
        return BY_BLOCK.get(block);
    }

    /** use: right-click with the item in hand. */
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        return InteractionResultHolder.m_19098_(player.m_21120_(hand));
    }

    @Override
    public Item m_5456_() {
        return this;
    }

    public static class Properties {
        /** rarity */
        public Properties m_41497_(Rarity rarity) {
            return this;
        }

        /** stacksTo */
        public Properties m_41487_(int maxStackSize) {
            // The size is dropped, while Minecraft stores it as the item's maximum stack size.
            return this;
        }
    }
}
