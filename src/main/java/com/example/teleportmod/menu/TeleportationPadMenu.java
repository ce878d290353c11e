/*
 * Holds the panel state for one teleportation pad on both server and client. On construction the
 * menu looks up registered pads within the pad's search radius and keeps those whose position
 * still holds a pad block entity. It snapshots each one's position and label into PadInfo records
 * and never refreshes the list afterward. The static mayChange check combines reach, ownership and
 * the unlocked flag that setUnlocked sets on this menu instance.
 */
package com.example.teleportmod.menu;

import com.example.teleportmod.TeleportPadRegistry;
import com.example.teleportmod.block.TeleportationPadBlock;
import com.example.teleportmod.blockentity.TeleportationPadBlockEntity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public class TeleportationPadMenu extends AbstractContainerMenu {
    private final TeleportationPadBlockEntity blockEntity;
    private final ContainerLevelAccess levelAccess;
    private List<PadInfo> availablePads = new ArrayList<>();
    private boolean unlocked = false; // Set on the server once this panel took the pad's password

    public TeleportationPadMenu(int containerId, Inventory playerInventory, 
                                 TeleportationPadBlockEntity blockEntity) {
        super(ModMenus.TELEPORTATION_PAD_MENU.get(), containerId);
        this.blockEntity = blockEntity;
        // Captures the pad's m_58904_() and m_58899_() once, and m_6875_ later evaluates against
        // this pair.
        this.levelAccess = ContainerLevelAccess.m_39289_(blockEntity.m_58904_(), blockEntity.m_58899_());
        
        // Find available pads within the search radius
        findAvailablePads();
    }

    public TeleportationPadMenu(int containerId, Inventory playerInventory, FriendlyByteBuf buffer) {
        // Client path: reads the BlockPos written by the opening side and resolves it in the
        // player's level, throwing if that position no longer holds a pad entity.
        this(containerId, playerInventory, 
             getBlockEntity(playerInventory.f_35978_.m_9236_(), buffer.m_130135_()));
    }

    private static TeleportationPadBlockEntity getBlockEntity(Level level, BlockPos pos) {
        BlockEntity blockEntity = level.m_7702_(pos);
        if (blockEntity instanceof TeleportationPadBlockEntity padEntity) {
            return padEntity;
        }
        throw new IllegalStateException("Block entity is not a TeleportationPadBlockEntity!");
    }

    private void findAvailablePads() {
        availablePads.clear();
        Level level = blockEntity.m_58904_();
        if (level == null) return;

        BlockPos currentPos = blockEntity.m_58899_();
        int searchRadius = blockEntity.getSearchRadius();

        List<BlockPos> nearbyPads = TeleportPadRegistry.getPadsNear(level.m_46472_(), currentPos, searchRadius);

        for (BlockPos padPos : nearbyPads) {
            // Positions that fail the m_46749_ check are skipped without their block entity being
            // read.
            if (!level.m_46749_(padPos)) {
                continue;
            }
            BlockEntity be = level.m_7702_(padPos);
            // Registry entries whose position holds another block entity, or none, are left out,
            // so a stale registry position never appears in the list.
            if (be instanceof TeleportationPadBlockEntity padEntity) {
                availablePads.add(new PadInfo(padPos, padEntity.getPadLabel()));
            }
        }
    }

    public List<PadInfo> getAvailablePads() {
        // Returns the live list, not a copy, so a caller that modifies it changes what this menu
        // holds.
        return availablePads;
    }

    public TeleportationPadBlockEntity getBlockEntity() {
        return blockEntity;
    }

    public void setUnlocked() {
        // Nothing sets the flag back to false; a newly opened panel is a new instance and starts
        // locked again.
        this.unlocked = true;
    }

    /**
     * A change through the panel is taken from a player within reach of the pad. A protected pad
     * also needs its owner, or a player whose open panel of this pad took the right password.
     */
    public static boolean mayChange(Player player, TeleportationPadBlockEntity pad) {
        // Because && binds tighter than ||, the last three tests form one alternative: the
        // player's current menu must be a TeleportationPadMenu for this exact pad object, compared
        // by reference, and must be unlocked. Reach is required in every case.
        return pad.isWithinReach(player) && (!pad.isPasswordProtected() || pad.isOwner(player.m_20148_())
                || player.f_36096_ instanceof TeleportationPadMenu menu && menu.blockEntity == pad && menu.unlocked);
    }

    @Override
    public boolean m_6875_(Player player) {
        return levelAccess.m_39299_((level, pos) -> {
            if (level.m_8055_(pos).m_60734_() instanceof TeleportationPadBlock) {
                // The menu stays valid only while the block is still a TeleportationPadBlock and
                // the player is within the pad's reach.
                return blockEntity.isWithinReach(player);
            }
            return false;
        }, true);
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        // Returns the same ItemStack.f_41583_ constant for every player and index.
        return ItemStack.f_41583_;
    }

    public static class PadInfo {
        private final BlockPos pos;
        private final String name;

        public PadInfo(BlockPos pos, String name) {
            this.pos = pos;
            this.name = name;
        }

        public BlockPos getPos() {
            return pos;
        }

        public String getName() {
            return name;
        }
    }
}
