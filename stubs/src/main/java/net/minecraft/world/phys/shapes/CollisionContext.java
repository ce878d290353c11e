// Stand-in for Minecraft's CollisionContext: only its type is named by the mod.
package net.minecraft.world.phys.shapes;

public interface CollisionContext {
}
