// Stand-in for Minecraft's PlayerList (stubs/, see README): the players online. The first to join
// is the local client's player.
package net.minecraft.server.players;

import com.mojang.authlib.GameProfile;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.UUIDUtil;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    private int joined;

    public PlayerList(MinecraftServer server) { this.server = server; }

    public List<ServerPlayer> getPlayers() { return players; }

    public ServerPlayer getPlayer(UUID id) {
        return players.stream().filter(p -> p.getUUID().equals(id)).findFirst().orElse(null);
    }

    /**
     * Names match case-sensitively here, unlike the game, which ignores case.
     */
    public ServerPlayer getPlayerByName(String name) {
        return players.stream().filter(p -> p.getGameProfile().getName().equals(name)).findFirst().orElse(null);
    }

    /** Joins an offline-mode player, reading its saved attachments. */
    public void placeNewPlayer(String name) throws IOException {
        if (getPlayerByName(name) != null) {
            System.out.println(name + " is already online");
            return;
        }
        GameProfile profile = new GameProfile(UUIDUtil.createOfflinePlayerUUID(name), name);
        ServerPlayer player = new ServerPlayer(server, server.overworld(), profile);
        // Players are spaced 4 blocks apart on x at y 64 rather than placed at the world spawn.
        player.setPos(4 * joined++, 64, 0);
        server.loadPlayer(player);
        server.getProfileCache().add(profile);
        players.add(player);
        System.out.println(name + " joined the game");
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player == null) {
            minecraft.level = new Level(true);
            minecraft.player = new LocalPlayer(minecraft.level, profile);
            minecraft.player.setPos(player.getX(), player.getY(), player.getZ());
            NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn(minecraft.player));
        }
    }

    /**
     * No PlayerLoggedOutEvent is posted here, unlike NeoForge when a player leaves.
     */
    public void remove(ServerPlayer player) {
        player.closeContainer();
        server.savePlayer(player);
        if (player.isLocalPlayer()) Minecraft.getInstance().player = null;
        players.remove(player);
        System.out.println(player.getGameProfile().getName() + " left the game");
    }
}
