// Stand-in for Minecraft's CriterionTriggerInstance: one criterion's conditions.
package net.minecraft.advancements;

import net.minecraft.resources.ResourceLocation;

public interface CriterionTriggerInstance {
    /** getCriterion: the trigger's id. */
    ResourceLocation m_7294_();
}
