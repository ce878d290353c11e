// Stand-in for Minecraft's LocalPlayer: the client's side of a player.
package net.minecraft.client.player;

import java.util.List;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public LocalPlayer(ClientLevel level, GameProfile profile, List<Message> messages) {
        super(level, profile, messages);
    }
}
