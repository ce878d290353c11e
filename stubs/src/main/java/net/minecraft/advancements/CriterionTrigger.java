// Stand-in for Minecraft's CriterionTrigger.
package net.minecraft.advancements;

import com.google.gson.JsonObject;

import net.minecraft.advancements.critereon.DeserializationContext;
import net.minecraft.resources.ResourceLocation;

public interface CriterionTrigger<T extends CriterionTriggerInstance> {
    ResourceLocation m_7295_();

    /** createInstance from a criterion's "conditions" object. */
    T m_5868_(JsonObject conditions, DeserializationContext context);
}
