/*
 * Checks a password a client typed for a pad and reports the result to the sender. On a match, an
 * open TeleportationPadMenu bound to the same pad is marked unlocked and a confirmation is shown.
 * On a mismatch the player's m_6915_ is called and an error is shown. A missing sender, a position
 * that fails m_46749_, or a block entity other than a pad ends the work with no message.
 */
package com.example.teleportmod.network;

import com.example.teleportmod.blockentity.TeleportationPadBlockEntity;
import com.example.teleportmod.menu.TeleportationPadMenu;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client -> Server: Submit a password for a source pad. Server validates it.
 */
public class UnlockPadPacket {
    private final BlockPos padPos;
    private final String password;

    public UnlockPadPacket(BlockPos padPos, String password) {
        this.padPos = padPos;
        this.password = password;
    }

    /**
     * decode reads the position and then the password, so this write order must stay the same on
     * both sides.
     */
    public static void encode(UnlockPadPacket packet, FriendlyByteBuf buffer) {
        buffer.m_130064_(packet.padPos);
        buffer.m_130070_(packet.password);
    }

    public static UnlockPadPacket decode(FriendlyByteBuf buffer) {
        return new UnlockPadPacket(buffer.m_130135_(), buffer.m_130277_());
    }

    public static void handle(UnlockPadPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context ctx = contextSupplier.get();
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            if (player == null || !player.m_9236_().m_46749_(packet.padPos)) return;
            BlockEntity be = player.m_9236_().m_7702_(packet.padPos);
            if (be instanceof TeleportationPadBlockEntity pad) {
                // A correct password unlocks only the menu the sender has open. The comparison is
                // by object identity, so that menu must be bound to this exact block entity, and a
                // panel for another pad stays locked.
                if (pad.checkPassword(packet.password)) {
                    // The open panel of this pad may now change it (TeleportationPadMenu.mayChange)
                    if (player.f_36096_ instanceof TeleportationPadMenu menu && menu.getBlockEntity() == pad) {
                        menu.setUnlocked();
                    }
                    player.m_5661_(Component.m_237113_("§a✓ Password accepted!"), true);
                } else {
                    
                    // close any screen if password wrong
                    player.m_6915_();
                    player.m_5661_(Component.m_237113_("§cIncorrect password."), true);
                }
            }
        });
        ctx.setPacketHandled(true);
    }
}
