// Stand-in for Minecraft's NBT Tag: what a CompoundTag holds under a key.
package net.minecraft.nbt;

public interface Tag {
    /** copy */
    Tag m_6426_();
}
