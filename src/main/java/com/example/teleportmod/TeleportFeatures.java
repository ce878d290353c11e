/*
 * Reads the common config on every call, so each helper reflects whichever config values are
 * currently loaded. Teleport code uses these helpers for cooldown, search radius, effect toggles,
 * sound volume, distance and command permission. chargeTeleportToll checks both costs before
 * taking either, using hasPearls and consumePearls, which scan the same slots in the same order.
 * Action-bar messages and log lines are only produced when their config flags are on.
 */
package com.example.teleportmod;

import com.example.teleportmod.config.TeleportCommonConfig;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class TeleportFeatures {

    private static final Logger LOGGER = LoggerFactory.getLogger("TeleportationPad/Events");

    private TeleportFeatures() {}

    public static int cooldownTicks() {
        return TeleportCommonConfig.TELEPORT_COOLDOWN_TICKS.get();
    }

    /**
     * Rounds to the nearest block and never returns less than 1. Base 8 with multiplier 1.5 gives
     * 12. Multiplier 0.05 gives round(0.4) = 0, which is raised to 1.
     */
    public static int scaledSearchRadius(int baseRadius) {
        double mult = TeleportCommonConfig.SEARCH_RADIUS_MULTIPLIER.get();
        return Math.max(1, (int) Math.round(baseRadius * mult));
    }

    public static boolean enablePassiveParticles() {
        return TeleportCommonConfig.ENABLE_PASSIVE_PARTICLES.get();
    }

    public static boolean enableTeleportParticles() {
        return TeleportCommonConfig.ENABLE_TELEPORT_PARTICLES.get();
    }

    public static boolean enableTeleportSounds() {
        return TeleportCommonConfig.ENABLE_TELEPORT_SOUNDS.get();
    }

    /**
     * Scales the caller's volume linearly, so base 1.0 with multiplier 0.5 gives 0.5. The double
     * product is narrowed back to float.
     */
    public static float soundVolume(float base) {
        return (float) (base * TeleportCommonConfig.TELEPORT_SOUND_VOLUME_MULTIPLIER.get());
    }

    public static int portableMaxDistance() {
        return TeleportCommonConfig.PORTABLE_MAX_DISTANCE.get();
    }

    public static int reloadCommandPermissionLevel() {
        return TeleportCommonConfig.RELOAD_COMMAND_PERMISSION_LEVEL.get();
    }

    /**
     * @return true if teleport should proceed
     */
    public static boolean chargeTeleportToll(ServerPlayer player) {
        // With the toll disabled, every teleport goes ahead without charge.
        if (!TeleportCommonConfig.ENABLE_TELEPORT_TOLL.get()) {
            return true;
        }
        int xpCost = TeleportCommonConfig.TELEPORT_TOLL_XP_LEVELS.get();
        int pearlCost = TeleportCommonConfig.TELEPORT_TOLL_ENDER_PEARLS.get();
        // A cost of zero or less turns off that part of the toll. XP is checked first, so a player
        // short on both sees only the XP message.
        if (xpCost > 0 && player.f_36078_ < xpCost) {
            player.m_5661_(Component.m_237113_("\u00A7cNot enough XP levels to teleport."), true);
            return false;
        }
        if (pearlCost > 0 && !hasPearls(player, pearlCost)) {
            player.m_5661_(Component.m_237113_("\u00A7cNot enough Ender Pearls to teleport."), true);
            return false;
        }
        // Deduction starts only after both checks pass, so a failed pearl check never leaves XP
        // already spent.
        if (xpCost > 0) {
            player.m_6749_(-xpCost);
        }
        if (pearlCost > 0) {
            consumePearls(player, pearlCost);
        }
        return true;
    }

    public static void maybeShowActionbar(ServerPlayer player, String message) {
        if (!TeleportCommonConfig.SHOW_TELEPORT_ACTIONBAR.get()) {
            return;
        }
        player.m_5661_(Component.m_237113_(message), true);
    }

    public static void maybeLogTeleport(ServerPlayer player, BlockPos from, BlockPos to, String method) {
        if (!TeleportCommonConfig.ENABLE_TELEPORT_LOGGING.get()) {
            return;
        }
        LOGGER.info("Teleport [{}] player={} from={} to={}", method, player.m_36316_().getName(), from, to);
    }

    /**
     * Adds up matching stacks slot by slot and returns as soon as the running total reaches count.
     * For example, count 5 with stacks of 3 then 4 returns true at the second stack.
     */
    private static boolean hasPearls(ServerPlayer player, int count) {
        int total = 0;
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            ItemStack stack = player.m_150109_().m_8020_(i);
            if (stack.m_150930_(Items.f_42584_)) {
                total += stack.m_41613_();
                if (total >= count) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void consumePearls(ServerPlayer player, int count) {
        int remaining = count;
        // Takes from earlier slots first and stops once remaining reaches zero. Needing 5 with
        // stacks of 3 then 4 empties the first stack and takes 2 from the second. Callers must
        // confirm the pearls exist first, because a shortfall just leaves remaining above zero
        // without signalling it.
        for (int i = 0; i < player.m_150109_().m_6643_() && remaining > 0; i++) {
            ItemStack stack = player.m_150109_().m_8020_(i);
            if (stack.m_150930_(Items.f_42584_)) {
                int take = Math.min(remaining, stack.m_41613_());
                stack.m_41774_(take);
                remaining -= take;
            }
        }
    }
}
