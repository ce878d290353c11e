// Stand-in for Minecraft's LivingEntity: what it holds in its hands.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    protected LivingEntity(Level level, UUID uuid) {
        super(level, uuid);
    }

    /** getItemInHand */
    public abstract ItemStack m_21120_(InteractionHand hand);
}
