// Stand-in for Minecraft's DeserializationContext: the id of the advancement being read.
package net.minecraft.advancements.critereon;

import net.minecraft.resources.ResourceLocation;

public class DeserializationContext {
    public DeserializationContext(ResourceLocation id) {
    }
}
