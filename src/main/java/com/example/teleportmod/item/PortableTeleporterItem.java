package com.example.teleportmod.item;

import com.example.teleportmod.client.ClientProxy;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Opens the favourite-pad list when used. Only the client asks; the server answers with
 * FavoritePadsResponsePacket, which opens the screen.
 */
public class PortableTeleporterItem extends Item {

    public PortableTeleporterItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        if (level.f_46443_) {
            ClientProxy.openPortableTeleporterGUI();
        }
        return InteractionResultHolder.m_19092_(player.m_21120_(hand), level.f_46443_);
    }
}
