// Stand-in for Minecraft's ParticleTypes: portal and witch, the two the pads use.
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final SimpleParticleType f_123760_ = new SimpleParticleType("minecraft:portal");
    public static final SimpleParticleType f_123771_ = new SimpleParticleType("minecraft:witch");
}
