// Stand-in for Minecraft's Registry: only its type is named by the mod, through registry keys.
package net.minecraft.core;

public interface Registry<T> {
}
