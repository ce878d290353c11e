// Stand-in for Minecraft's SoundType: only the constant the pads use.
package net.minecraft.world.level.block;

public class SoundType {
    public static final SoundType f_56742_ = new SoundType();
}
