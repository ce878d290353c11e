// Stand-in for Minecraft's MapColor: only the constant the pads use.
package net.minecraft.world.level.material;

public class MapColor {
    public static final MapColor f_283889_ = new MapColor();
}
