/*
 * Tests of the tycoon, help, afk and playtime commands, run as console lines either as a player
 * ("Alice /...") or from the server console; each test starts a fresh server with Alice and Bob
 * joined and stops it after. Leaderboard and playtime checks prepare their data directly in
 * BankData or by advancing ticks, then read the printed chat or the local client's screen output.
 */
package com.zalnoria.createtycoon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalnoria.createtycoon.data.BankData;
import com.zalnoria.createtycoon.data.PlaytimeData;

import java.nio.file.Path;
import java.text.NumberFormat;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.core.UUIDUtil;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CommandsTest {
    @TempDir
    Path world;
    MinecraftServer server;

    @BeforeEach
    void start() throws Exception {
        server = Host.start(world);
        Host.run(server, "join Alice", "join Bob");
    }

    @AfterEach
    void stop() throws Exception {
        Host.run(server, "stop");
    }

    @Test
    void listShowsTheTenRichestByWealthWithTheirNames() throws Exception {
        BankData bank = BankData.get(server);
        bank.setBalance(UUIDUtil.createOfflinePlayerUUID("Alice"), "createdeco:copper_coin", 64);
        bank.setBalance(UUIDUtil.createOfflinePlayerUUID("Alice"), "createdeco:zinc_coin", 2);
        bank.setBalance(UUIDUtil.createOfflinePlayerUUID("Bob"), "createdeco:gold_coin", 5);
        // Ten unnamed UUIDs with 1 to 10 copper make twelve holders; the list keeps the top ten,
        // so Alice, Bob and the balances 10 down to 3 appear, while 2 and 1 drop off.
        for (int i = 0; i < 10; i++) bank.setBalance(UUID.randomUUID(), "createdeco:copper_coin", 1 + i);

        String out = Host.run(server, "/tycoon list");
        // Same 13186 ledger value as the bank screen shows for 64 copper and 2 zinc, formatted
        // with the default locale.
        String alice = "[Server] §e1. §fAlice §7- §b╬ " + NumberFormat.getNumberInstance().format(13186);
        assertTrue(out.contains(alice), out);
        assertTrue(out.contains("§e2. §fBob §7- §b╬ " + NumberFormat.getNumberInstance().format(3645)), out);
        assertTrue(out.contains("§e3. §fUnknown Player §7- §b╬ 10"), out);
        assertTrue(out.contains("§e10. §fUnknown Player §7- §b╬ 3"), out);
        assertFalse(out.contains("§e11."), out);
    }

    @Test
    void helpGivesTheGuidebookOrDropsItAndFailsFromTheConsole() throws Exception {
        String out = Host.run(server, "Alice /tycoon help", "inv Alice");
        assertTrue(out.contains("slot 0: 1 minecraft:written_book \"Create Tycoon\" by ExampleDev, 14 pages"), out);

        // With 36 saddles filling the inventory, the book cannot be inserted and is dropped.
        out = Host.run(server, "give Bob minecraft:saddle 36", "Bob /tycoon help");
        assertTrue(out.contains("Bob dropped 1 minecraft:written_book"), out);

        out = Host.run(server, "/tycoon help");
        assertTrue(out.contains("[Server] (failed) A player is required"), out);
    }

    @Test
    void afkFlipsThePlayersFlagEachTime() throws Exception {
        // Fetched once and read after each command, so the flag seen is the one the command flips.
        PlaytimeData.PlayerPlaytimeStats stats = PlaytimeData.get(server).getStats(UUIDUtil.createOfflinePlayerUUID("Alice"));
        String out = Host.run(server, "Alice /afk");
        assertTrue(stats.isAfk);
        assertTrue(out.contains("[Alice] §e[Tycoon] You are now marked as AFK."), out);
        out = Host.run(server, "Alice /afk");
        assertFalse(stats.isAfk);
        assertTrue(out.contains("[Alice] §a[Tycoon] You are back!"), out);
        assertTrue(Host.run(server, "/afk").contains("[Server] (failed) This command can only be used by a player."));
    }

    @Test
    void playtimeOpensTheScreenWithStatsAndLeaderboardsAndCloses() throws Exception {
        // At 20 ticks a second, 1300 active ticks are 65 seconds, shown as 1m; the 1300 ticks
        // after going AFK are not counted, else it would read 2m.
        Host.run(server, "tick 1300", "Alice /afk", "tick 1300");
        String out = Host.run(server, "Alice /tycoon playtime", "screen");
        assertTrue(out.contains("Screen opened: PlaytimeScreen"), out);
        assertTrue(out.contains("background blurred and dimmed\ntexture createtycoon:textures/gui/playtime_ui.png"), "the panel is drawn over the blur");
        assertTrue(out.contains("text \"Active:\" at (153, 125)\ntext \"0h 1m\""), out);
        // Bob, never AFK, ranks above Alice; both round down to 0h.
        assertTrue(out.contains("text \"This Week\" at (265, 83)\ntext \"1. Bob (0h)\" at (265, 95)\ntext \"2. Alice (0h)\""), out);
        assertTrue(out.contains("text \"All-Time\" at (394, 83)\ntext \"1. Bob (0h)\""), out);

        Host.run(server, "click 320 302");
        assertEquals(null, Minecraft.getInstance().screen);
        // Bob's command runs on the server too, but only the local client, Alice's, draws a
        // screen.
        assertFalse(Host.run(server, "Bob /tycoon playtime").contains("Screen opened"), "only the local client shows a screen");
    }
}
