// Stand-in for Minecraft's SimpleCriterionTrigger: awards the player's matching criteria where the test passes.
package net.minecraft.advancements.critereon;

import java.util.function.Predicate;

import com.google.gson.JsonObject;

import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.level.ServerPlayer;

public abstract class SimpleCriterionTrigger<T extends AbstractCriterionTriggerInstance> implements CriterionTrigger<T> {

    @Override
    public final T m_5868_(JsonObject conditions, DeserializationContext context) {
        // The conditions' player field is never read here; every instance gets ANY, unlike
        // Minecraft, which parses it from the JSON and checks it when triggering.
        return m_7214_(conditions, ContextAwarePredicate.f_285567_, context);
    }

    /** createInstance */
    protected abstract T m_7214_(JsonObject json, ContextAwarePredicate player, DeserializationContext context);

    /** trigger */
    @SuppressWarnings("unchecked")
    protected void m_66234_(ServerPlayer player, Predicate<T> test) {
        PlayerAdvancements advancements = player.m_8960_();
        for (PlayerAdvancements.Criterion criterion : advancements.listening(m_7295_())) {
            if (test.test((T) criterion.instance())) {
                advancements.award(criterion.advancement(), criterion.name());
            }
        }
    }
}
