/*
 * Supplies the Jade tooltip for teleportation pads: when the looked-at block entity is a
 * TeleportationPadBlockEntity it adds four lines for name, lock state, destination and search
 * radius. INSTANCE is the single object the plugin registers.
 */
package com.example.teleportmod.compat.jade;

import com.example.teleportmod.blockentity.TeleportationPadBlockEntity;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntity;

import snownee.jade.api.BlockAccessor;
import snownee.jade.api.IBlockComponentProvider;
import snownee.jade.api.ITooltip;
import snownee.jade.api.config.IPluginConfig;

public enum TeleportPadComponentProvider implements IBlockComponentProvider {
    INSTANCE;

    @Override
    public void appendTooltip(ITooltip tooltip, BlockAccessor accessor, IPluginConfig config) {
        BlockEntity blockEntity = accessor.getBlockEntity();
        if (blockEntity instanceof TeleportationPadBlockEntity pad) {
            String name = pad.getPadName();
            // An empty name is shown as "(Unnamed)" so the Pad line is never blank.
            if (name.isEmpty()) {
                name = "(Unnamed)";
            }
            tooltip.add(Component.m_237113_("Pad: " + name));
            tooltip.add(Component.m_237113_("Locked: " + (pad.isPasswordProtected() ? "Yes" : "No")));
            // Only whether a destination exists is shown, not where it leads.
            boolean hasDest = pad.getDestination() != null;
            tooltip.add(Component.m_237113_("Destination: " + (hasDest ? "Set" : "Not set")));
            tooltip.add(Component.m_237113_("Range: " + pad.getSearchRadius() + " blocks"));
        }
    }

    @Override
    public ResourceLocation getUid() {
        // Returns the plugin's UID constant, tying this provider to that key.
        return TeleportPadJadePlugin.PAD_INFO_UID;
    }
}
