/*
 * Declares the mod's common settings as one ForgeConfigSpec, built once in a static initializer
 * and exposed through typed value handles. Keys fall into four sections (teleport, visuals, cost
 * and admin), each opened with push and closed with pop before the next one starts. Other code
 * reads current values through the static handles, while SPEC holds the schema itself.
 */
package com.example.teleportmod.config;

import net.minecraftforge.common.ForgeConfigSpec;

public final class TeleportCommonConfig {

    /**
     * Built last, after every define call, so the spec holds all keys; each static final field
     * here must be assigned exactly once inside the static block.
     */
    public static final ForgeConfigSpec SPEC;

    public static final ForgeConfigSpec.IntValue TELEPORT_COOLDOWN_TICKS;
    public static final ForgeConfigSpec.DoubleValue SEARCH_RADIUS_MULTIPLIER;

    public static final ForgeConfigSpec.BooleanValue ENABLE_PASSIVE_PARTICLES;
    public static final ForgeConfigSpec.BooleanValue ENABLE_TELEPORT_PARTICLES;
    public static final ForgeConfigSpec.BooleanValue ENABLE_TELEPORT_SOUNDS;
    public static final ForgeConfigSpec.DoubleValue TELEPORT_SOUND_VOLUME_MULTIPLIER;

    public static final ForgeConfigSpec.BooleanValue ENABLE_TELEPORT_TOLL;
    public static final ForgeConfigSpec.IntValue TELEPORT_TOLL_XP_LEVELS;
    public static final ForgeConfigSpec.IntValue TELEPORT_TOLL_ENDER_PEARLS;

    public static final ForgeConfigSpec.BooleanValue ENABLE_TELEPORT_LOGGING;
    public static final ForgeConfigSpec.BooleanValue SHOW_TELEPORT_ACTIONBAR;
    public static final ForgeConfigSpec.IntValue PORTABLE_MAX_DISTANCE;
    public static final ForgeConfigSpec.IntValue RELOAD_COMMAND_PERMISSION_LEVEL;

    static {
        // Every push below is paired with a pop; a missing pop would nest the following section's
        // keys under the previous one.
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();

        builder.push("teleport");
        // The default of 60 ticks is 3 seconds at 20 ticks per second; the range runs from 0,
        // meaning no cooldown, up to 1200 ticks, which is one minute.
        TELEPORT_COOLDOWN_TICKS = builder
                .comment("Teleport cooldown in ticks (20 ticks = 1 second).")
                .defineInRange("cooldownTicks", 60, 0, 1200);
        SEARCH_RADIUS_MULTIPLIER = builder
                .comment("Multiplier applied to each pad tier range.")
                .defineInRange("searchRadiusMultiplier", 1.0d, 0.1d, 10.0d);
        // Defined in the teleport section, even though its field is declared among the admin
        // settings.
        PORTABLE_MAX_DISTANCE = builder
                .comment("Max distance for portable teleporter favorites.")
                .defineInRange("portableMaxDistance", 500, 16, 100000);
        builder.pop();

        builder.push("visuals");
        ENABLE_PASSIVE_PARTICLES = builder
                .comment("Enable passive idle particles around pads.")
                .define("enablePassiveParticles", true);
        ENABLE_TELEPORT_PARTICLES = builder
                .comment("Enable teleport beam/ring particles.")
                .define("enableTeleportParticles", true);
        ENABLE_TELEPORT_SOUNDS = builder
                .comment("Enable teleport sounds.")
                .define("enableTeleportSounds", true);
        TELEPORT_SOUND_VOLUME_MULTIPLIER = builder
                .comment("Multiplier for teleport sound volume.")
                .defineInRange("teleportSoundVolumeMultiplier", 1.0d, 0.0d, 5.0d);
        SHOW_TELEPORT_ACTIONBAR = builder
                .comment("Show actionbar status after teleport.")
                .define("showTeleportActionbar", true);
        builder.pop();

        builder.push("cost");
        // Off by default, and both toll amounts below also default to 0, so turning the toll on
        // charges nothing until a level or pearl count is raised.
        ENABLE_TELEPORT_TOLL = builder
                .comment("Charge a teleport toll on successful teleport.")
                .define("enableTeleportToll", false);
        TELEPORT_TOLL_XP_LEVELS = builder
                .comment("XP levels charged per teleport when toll enabled.")
                .defineInRange("teleportTollXpLevels", 0, 0, 100);
        TELEPORT_TOLL_ENDER_PEARLS = builder
                .comment("Ender pearls consumed per teleport when toll enabled.")
                .defineInRange("teleportTollEnderPearls", 0, 0, 64);
        builder.pop();

        builder.push("admin");
        ENABLE_TELEPORT_LOGGING = builder
                .comment("Log teleport events to server log.")
                .define("enableTeleportLogging", false);
        RELOAD_COMMAND_PERMISSION_LEVEL = builder
                .comment("Permission level required for /teleportationpad reloadgui.")
                .defineInRange("reloadCommandPermissionLevel", 2, 0, 4);
        builder.pop();

        SPEC = builder.build();
    }

    /**
     * Private so the holder is never instantiated; all access goes through the static fields.
     */
    private TeleportCommonConfig() {
    }
}
