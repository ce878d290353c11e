/*
 * Gives teleport code one call that fires the shared trigger singleton for a given player.
 */
package com.example.teleportmod.advancement;

import net.minecraft.server.level.ServerPlayer;

/**
 * Fires the use-teleport-pad advancement trigger.
 */
public final class ModAdvancements {

    private ModAdvancements() {}

    public static void onTeleportedViaPad(ServerPlayer player) {
        UseTeleportPadTrigger.INSTANCE.trigger(player);
    }
}
