// Stand-in for Minecraft's PlayerAdvancements: one player's progress on the server's advancements.
package net.minecraft.server;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.advancements.CriterionTriggerInstance;
import net.minecraft.resources.ResourceLocation;

public class PlayerAdvancements {
    /** A criterion of an advancement, as read from its file. */
    public record Criterion(ResourceLocation advancement, String name, CriterionTriggerInstance instance) {
    }

    private final List<Criterion> criteria;
    private final Map<ResourceLocation, Set<String>> done = new HashMap<>();

    public PlayerAdvancements(List<Criterion> criteria) {
        this.criteria = criteria;
    }

    /** The criteria not yet met whose trigger has this id. */
    public List<Criterion> listening(ResourceLocation triggerId) {
        return criteria.stream()
                .filter(c -> c.instance().m_7294_().equals(triggerId))
                .filter(c -> !done.getOrDefault(c.advancement(), Set.of()).contains(c.name()))
                .toList();
    }

    /** award */
    public boolean award(ResourceLocation advancement, String criterion) {
        return done.computeIfAbsent(advancement, k -> new HashSet<>()).add(criterion);
    }

    /** An advancement is earned once every criterion of it is met. */
    public boolean isDone(ResourceLocation advancement) {
        Set<String> met = done.getOrDefault(advancement, Set.of());
        return criteria.stream().anyMatch(c -> c.advancement().equals(advancement))
                && criteria.stream().filter(c -> c.advancement().equals(advancement)).allMatch(c -> met.contains(c.name()));
    }
}
