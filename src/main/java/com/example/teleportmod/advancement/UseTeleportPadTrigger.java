/*
 * Defines an advancement criterion with no conditions of its own. One shared instance is
 * registered with CriteriaTriggers during common setup. It fires for a player whenever trigger is
 * called.
 */
package com.example.teleportmod.advancement;

import com.example.teleportmod.TeleportMod;
import com.google.gson.JsonObject;

import net.minecraft.advancements.critereon.AbstractCriterionTriggerInstance;
import net.minecraft.advancements.critereon.ContextAwarePredicate;
import net.minecraft.advancements.critereon.DeserializationContext;
import net.minecraft.advancements.critereon.SimpleCriterionTrigger;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

public class UseTeleportPadTrigger extends SimpleCriterionTrigger<UseTeleportPadTrigger.TriggerInstance> {

    public static final UseTeleportPadTrigger INSTANCE = new UseTeleportPadTrigger();
    public static final ResourceLocation ID = new ResourceLocation(TeleportMod.MODID, "use_teleport_pad");

    /**
     * Private so that INSTANCE is the only trigger, and it is the one that gets registered and
     * fired.
     */
    private UseTeleportPadTrigger() {}

    @Override
    public ResourceLocation m_7295_() {
        return ID;
    }

    /**
     * Ignores every JSON field except the player predicate, so criteria using this ID take no
     * extra conditions.
     */
    @Override
    protected TriggerInstance m_7214_(JsonObject json, ContextAwarePredicate player,
                                      DeserializationContext context) {
        return new TriggerInstance(player);
    }

    public void trigger(ServerPlayer player) {
        // The always-true test lets every listening criterion instance fire, limited only by its
        // player predicate.
        m_66234_(player, instance -> true);
    }

    public static class TriggerInstance extends AbstractCriterionTriggerInstance {
        public TriggerInstance(ContextAwarePredicate player) {
            // Passing ID ties each instance to the same criterion name that m_7295_ returns.
            super(ID, player);
        }

        public static TriggerInstance any() {
            return new TriggerInstance(ContextAwarePredicate.f_285567_);
        }
    }
}
