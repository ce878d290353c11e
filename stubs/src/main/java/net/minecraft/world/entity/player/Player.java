// Stand-in for Minecraft's Player: profile, inventory, XP levels, open menu, and the messages shown to it.
package net.minecraft.world.entity.player;

import java.util.List;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    /** A message shown to the player, in chat or on the action bar. */
    public record Message(String text, boolean actionBar) {
    }

    private final GameProfile profile;
    private final Inventory inventory = new Inventory(this);
    private final List<Message> messages;
    public int f_36078_;
    public AbstractContainerMenu f_36096_;

    /** The server and client players of one person share the list of messages shown. */
    protected Player(Level level, GameProfile profile, List<Message> messages) {
        super(level, profile.getId());
        this.profile = profile;
        this.messages = messages;
    }

    /** displayClientMessage */
    public void m_5661_(Component message, boolean actionBar) {
        messages.add(new Message(message.getString(), actionBar));
    }

    public List<Message> messages() {
        return messages;
    }

    /** giveExperienceLevels */
    public void m_6749_(int levels) {
        f_36078_ = Math.max(0, f_36078_ + levels);
    }

    public Inventory m_150109_() {
        return inventory;
    }

    public GameProfile m_36316_() {
        return profile;
    }

    @Override
    public Component m_7755_() {
        return Component.m_237113_(profile.getName());
    }

    @Override
    public ItemStack m_21120_(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.m_36056_() : ItemStack.f_41583_;
    }
}
