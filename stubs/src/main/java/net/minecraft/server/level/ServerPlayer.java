// Stand-in for Minecraft's ServerPlayer: the server's side of a player, with its connection and advancements.
package net.minecraft.server.level;

import java.util.List;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.network.Connection;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final ServerGamePacketListenerImpl f_8906_;
    private final PlayerAdvancements advancements;

    public ServerPlayer(ServerLevel level, GameProfile profile, List<Message> messages, Connection connection,
                        PlayerAdvancements advancements) {
        super(level, profile, messages);
        this.f_8906_ = new ServerGamePacketListenerImpl(connection);
        this.advancements = advancements;
        connection.setPlayer(this);
    }

    /** teleportTo, into a level and with a rotation */
    public void m_8999_(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        setLevel(level);
        m_6034_(x, y, z);
        setRot(yRot, xRot);
    }

    /** closeContainer: the menu closes here and its screen on the client. */
    public void m_6915_() {
        f_36096_ = null;
        f_8906_.f_9742_.runOnClient(() -> Minecraft.m_91087_().m_91152_(null));
    }

    /** getAdvancements */
    public PlayerAdvancements m_8960_() {
        return advancements;
    }
}
