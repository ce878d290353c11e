// Stand-in for Minecraft's Connection: a player's link between the integrated server and the client.
package net.minecraft.network;

import java.util.function.Consumer;

import net.minecraft.server.level.ServerPlayer;

public class Connection {
    private final Consumer<Runnable> clientSide;
    private ServerPlayer player;

    /** clientSide runs a task on this player's client, when the client plays that player. */
    public Connection(Consumer<Runnable> clientSide) {
        this.clientSide = clientSide;
    }

    public void runOnClient(Runnable task) {
        clientSide.accept(task);
    }

    public ServerPlayer getPlayer() {
        return player;
    }

    public void setPlayer(ServerPlayer player) {
        this.player = player;
    }
}
