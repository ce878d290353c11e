// Stand-in for Minecraft's ClientGamePacketListener: only its type is named by the mod.
package net.minecraft.network.protocol.game;

public interface ClientGamePacketListener {
}
