// Stand-in for Minecraft's CommandSourceStack (stubs/, see README): the console or a player.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {
    private final MinecraftServer server;
    private final ServerPlayer player;

    public CommandSourceStack(MinecraftServer server, ServerPlayer player) {
        this.server = server;
        this.player = player;
    }

    public MinecraftServer getServer() { return server; }

    /** Null for the console. */
    public ServerPlayer getPlayer() { return player; }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }

    /**
     * allowLogging is ignored here; the game also broadcasts the message to operators when it is
     * true.
     */
    public void sendSuccess(Supplier<Component> message, boolean allowLogging) { send(message.get().getString()); }

    public void sendFailure(Component message) { send("(failed) " + message.getString()); }

    private void send(String text) {
        if (player != null) player.sendSystemMessage(Component.literal(text));
        else System.out.println("[Server] " + text);
    }
}
