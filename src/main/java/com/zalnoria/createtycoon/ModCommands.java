/*
 * Registers the tycoon and afk commands and carries them out on the server. The afk command flips
 * a flag in the stored playtime stats. The playtime command builds two top-ten playtime boards and
 * sends them, with the caller's own totals, to that player's client in one packet. The list
 * command ranks bank balances by total wealth and prints the top ten as chat lines.
 */
package com.zalnoria.createtycoon;

import com.zalnoria.createtycoon.data.BankData;
import com.zalnoria.createtycoon.data.PlaytimeData;
import com.zalnoria.createtycoon.network.OpenPlaytimePacket;
import com.mojang.authlib.GameProfile;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.network.PacketDistributor;

public class ModCommands {

    /**
     * Neither root sets a permission requirement, so any command source can run these; the
     * handlers do their own checks for a player.
     */
    public static void register(RegisterCommandsEvent event) {
        // Base command: /tycoon
        event.getDispatcher().register(Commands.literal("tycoon")
                // Sub-command 1: /tycoon list (Public)
                .then(Commands.literal("list")
                        .executes(context -> listLeaderboard(context.getSource()))
                )
                // Sub-command 2: /tycoon playtime
                .then(Commands.literal("playtime")
                        .executes(context -> openPlaytimeUI(context.getSource()))
                )
        );

        // Top level command: /afk
        event.getDispatcher().register(Commands.literal("afk")
                .executes(context -> toggleAfk(context.getSource()))
        );
    }

    /**
     * Returns 0 for a source that is not a player and 1 otherwise. Turning AFK off also sets
     * afkTicks back to zero, so that counter starts fresh.
     */
    public static int toggleAfk(CommandSourceStack source) {
        ServerPlayer player = source.getPlayer();
        if (player == null) {
            source.sendFailure(Component.literal("This command can only be used by a player."));
            return 0;
        }

        PlaytimeData data = PlaytimeData.get(source.getServer());
        PlaytimeData.PlayerPlaytimeStats stats = data.getStats(player.getUUID());
        stats.isAfk = !stats.isAfk;

        if (stats.isAfk) {
            player.sendSystemMessage(Component.literal("§e[Tycoon] You are now marked as AFK. Playtime tracking is paused."));
        } else {
            stats.afkTicks = 0;
            player.sendSystemMessage(Component.literal("§a[Tycoon] You are back! Playtime tracking resumed."));
        }

        return 1;
    }

    public static int openPlaytimeUI(CommandSourceStack source) {
        ServerPlayer player = source.getPlayer();
        if (player == null) {
            source.sendFailure(Component.literal("This command can only be used by a player."));
            return 0;
        }

        MinecraftServer server = source.getServer();
        PlaytimeData data = PlaytimeData.get(server);
        PlaytimeData.PlayerPlaytimeStats stats = data.getStats(player.getUUID());

        // Fetch Top 10 Weekly
        List<OpenPlaytimePacket.LeaderboardEntry> weeklyList = data.getAllStats().entrySet().stream()
                .sorted((e1, e2) -> Long.compare(e2.getValue().weeklyPlaytimeTicks, e1.getValue().weeklyPlaytimeTicks))
                .limit(10)
                .map(e -> new OpenPlaytimePacket.LeaderboardEntry(e.getKey(), 
                    server.getProfileCache().get(e.getKey()).map(GameProfile::getName).orElse("Unknown"), 
                    e.getValue().weeklyPlaytimeTicks))
                .toList();

        // Fetch Top 10 All Time
        List<OpenPlaytimePacket.LeaderboardEntry> allTimeList = data.getAllStats().entrySet().stream()
                .sorted((e1, e2) -> Long.compare(e2.getValue().activePlaytimeTicks, e1.getValue().activePlaytimeTicks))
                .limit(10)
                .map(e -> new OpenPlaytimePacket.LeaderboardEntry(e.getKey(), 
                    server.getProfileCache().get(e.getKey()).map(GameProfile::getName).orElse("Unknown"), 
                    e.getValue().activePlaytimeTicks))
                .toList();

        // One packet carries the caller's all-time, weekly and reward totals along with both
        // boards.
        PacketDistributor.sendToPlayer(player, new OpenPlaytimePacket(
                stats.activePlaytimeTicks, 
                stats.weeklyPlaytimeTicks, 
                stats.totalRewardsEarned,
                weeklyList,
                allTimeList
        ));

        return 1;
    }

    public static int listLeaderboard(CommandSourceStack source) {
        System.out.println("DEBUG: listLeaderboard command was triggered!");
        BankData data = BankData.get(source.getServer());
        
        // Copies the entries into a list because the map's entry set cannot be sorted in place.
        List<Map.Entry<UUID, Map<String, Integer>>> topPlayers = new ArrayList<>(data.getAllPlayerBalances().entrySet());

        // Sorts by total wealth, highest first; getTotalWealth is called again on every
        // comparison.
        topPlayers.sort((e1, e2) -> {
            int wealth1 = data.getTotalWealth(e1.getKey());
            int wealth2 = data.getTotalWealth(e2.getKey());
            return Integer.compare(wealth2, wealth1);
        });

        source.sendSuccess(() -> Component.literal("§6--- Top 10 Richest Tycoons ---"), false);

        // Caps the output at ten lines; with four stored players, four are printed, and with none,
        // only the header is sent.
        int limit = Math.min(10, topPlayers.size());

        for (int i = 0; i < limit; i++) {
            UUID uuid = topPlayers.get(i).getKey();
            int wealth = data.getTotalWealth(uuid);

            String name = source.getServer().getProfileCache().get(uuid)
                    .map(GameProfile::getName)
                    .orElse("Unknown Player");
            // Uses the default locale, so 1234567 becomes 1,234,567 in an English locale.
            String formattedWealth = NumberFormat.getNumberInstance().format(wealth);
            // The loop counter is reassigned, so it is copied into a new local that the lambda
            // below can capture as effectively final.
            int rank = i + 1;

            source.sendSuccess(() -> Component.literal("§e" + rank + ". §f" + name + " §7- §b╬ " + formattedWealth), false);
        }

        return 1;
    }
}
