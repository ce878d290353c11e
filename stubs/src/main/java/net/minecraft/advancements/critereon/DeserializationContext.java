// Stand-in for Minecraft's DeserializationContext: the id of the advancement being read.
package net.minecraft.advancements.critereon;

import net.minecraft.resources.ResourceLocation;

public class DeserializationContext {
    private final ResourceLocation id;

    public DeserializationContext(ResourceLocation id) {
        this.id = id;
    }

    public ResourceLocation m_25873_() {
        return id;
    }
}
