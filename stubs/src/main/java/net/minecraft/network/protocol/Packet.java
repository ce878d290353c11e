// Stand-in for Minecraft's Packet: only its type is named by the mod.
package net.minecraft.network.protocol;

public interface Packet<T> {
}
