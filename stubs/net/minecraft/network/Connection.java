// Stand-in for a player's network connection (stubs/, see README): disconnecting prints the
// reason and removes the player from the server.
package net.minecraft.network;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class Connection {
    private final ServerPlayer player;

    public Connection(ServerPlayer player) { this.player = player; }

    public void disconnect(Component reason) {
        System.out.println(player.getName().getString() + " lost connection: " + reason.getString());
        player.server.getPlayerList().remove(player);
    }
}
