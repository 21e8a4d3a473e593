/*
 * Tests playtime tracking, AFK detection, weekly resets, wages and persistence across restarts.
 * Each test starts and stops its own server because some write a server config or a save file into
 * the world first, and one restarts on the same world. Stats are read from PlaytimeData and
 * balances from BankData after advancing ticks with console lines.
 */
package com.zalnoria.createtycoon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalnoria.createtycoon.data.BankData;
import com.zalnoria.createtycoon.data.PlaytimeData;
import com.zalnoria.createtycoon.init.ModAttachments;

import java.nio.file.Path;
import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PlaytimeTest {
    static final UUID ALICE = UUIDUtil.createOfflinePlayerUUID("Alice");
    static final UUID BOB = UUIDUtil.createOfflinePlayerUUID("Bob");

    @TempDir
    Path world;

    static PlaytimeData.PlayerPlaytimeStats stats(MinecraftServer server, UUID player) {
        return PlaytimeData.get(server).getStats(player);
    }

    @Test
    void wagesPayTheConfiguredCoinIntoTheBankAtEachInterval() throws Exception {
        // Wages every 1200 ticks of 3 iron coins; the config must be written before Host.start
        // reads it.
        Host.writeConfig(world, "[\"Playtime Settings\"]\nwageIntervalTicks = 1200\nwageCoinType = \"createdeco:iron_coin\"\nwageAmount = 3\n");
        MinecraftServer server = Host.start(world);
        Host.run(server, "join Alice", "tick 1199");
        assertEquals(0, BankData.get(server).getBalance(ALICE, "createdeco:iron_coin"));

        // 1199 + 1 reaches the interval, so the first 3 coins are paid on exactly the 1200th tick.
        String out = Host.run(server, "tick 1");
        assertTrue(out.contains("[Alice] §a[Tycoon] You've been rewarded 3 item.createdeco.iron_coin to your bank for your playtime!"), out);
        Host.run(server, "tick 1200");
        assertEquals(6, BankData.get(server).getBalance(ALICE, "createdeco:iron_coin"));
        // Counts coins, not payouts: two wages of 3 make 6.
        assertEquals(6, stats(server, ALICE).totalRewardsEarned);
        Host.run(server, "stop");
    }

    @Test
    void aPlayerStillFor12000TicksIsAfkAndStopsCountingUntilMoving() throws Exception {
        MinecraftServer server = Host.start(world);
        Host.run(server, "join Alice", "move Alice", "tick 12000");
        // 12000 still ticks alone do not yet mark a player AFK.
        assertFalse(stats(server, ALICE).isAfk);

        String out = Host.run(server, "tick 1", "tick 500");
        assertTrue(out.contains("[Alice] §e[Tycoon] You have been automatically marked as AFK."), out);
        // The tick that marks AFK and the 500 after it are not counted, so active time stays
        // 12000.
        assertEquals(12000, stats(server, ALICE).activePlaytimeTicks);

        out = Host.run(server, "move Alice", "tick 10");
        assertTrue(out.contains("[Alice] §a[Tycoon] You are no longer marked as AFK."), out);
        // Moving clears AFK and counting resumes: 12000 + 10, in both the active and the weekly
        // total.
        assertEquals(12010, stats(server, ALICE).activePlaytimeTicks);
        assertEquals(12010, stats(server, ALICE).weeklyPlaytimeTicks);
        Host.run(server, "stop");
    }

    @Test
    void weeklyCountsAreClearedOnlyOnceAWeekHasPassed() throws Exception {
        // The save's last reset is 6 days ago in one pass and 8 in the other; only past 7 days is
        // the weekly count cleared, giving 0 + 1 instead of 500 + 1, while the active count is 900
        // + 1 either way.
        for (int days : new int[] {6, 8}) {
            CompoundTag alice = new CompoundTag();
            alice.putLong("active", 900);
            alice.putLong("weekly", 500);
            CompoundTag players = new CompoundTag();
            players.put(ALICE.toString(), alice);
            CompoundTag data = new CompoundTag();
            data.put("Players", players);
            data.putLong("LastReset", System.currentTimeMillis() - days * 86_400_000L);
            // Written before start so the server loads these stats from the playtime save file.
            NbtIo.write(data, world.resolve("data/createtycoon_playtime.dat"));

            MinecraftServer server = Host.start(world);
            Host.run(server, "join Alice", "tick 1");
            assertEquals(901, stats(server, ALICE).activePlaytimeTicks);
            assertEquals(days > 7 ? 1 : 501, stats(server, ALICE).weeklyPlaytimeTicks);
            Host.run(server, "stop");
        }
    }

    @Test
    void balancesPlaytimeRewardsAndExchangeCountsSurviveARestart() throws Exception {
        // Only the interval is set, so the wage is the default one copper coin.
        Host.writeConfig(world, "[\"Playtime Settings\"]\nwageIntervalTicks = 1200\n");
        MinecraftServer server = Host.start(world);
        Host.run(server, "join Alice", "join Bob", "tick 1200", "move Bob", "tick 5");
        BankData.get(server).setBalance(BOB, "createdeco:gold_coin", 7);
        server.getPlayerList().getPlayerByName("Alice").getData(ModAttachments.PLAYER_EXCHANGE_DATA).addProgress(4);
        Host.run(server, "stop");

        server = Host.start(world);
        assertEquals(1, BankData.get(server).getBalance(ALICE, "createdeco:copper_coin"));
        assertEquals(7, BankData.get(server).getBalance(BOB, "createdeco:gold_coin"));
        // 1200 + 5 ticks before the stop, restored from the save.
        assertEquals(1205, stats(server, BOB).activePlaytimeTicks);
        assertEquals(1205, stats(server, BOB).weeklyPlaytimeTicks);
        assertEquals(1, stats(server, ALICE).totalRewardsEarned);
        // The exchange data rides on the player, so Alice must join before it can be read.
        Host.run(server, "join Alice");
        assertEquals(4, server.getPlayerList().getPlayerByName("Alice").getData(ModAttachments.PLAYER_EXCHANGE_DATA).getLifetimeCount());
        // The one copper saved from the wage puts Alice second, behind Bob's 7 gold.
        assertTrue(Host.run(server, "/tycoon list").contains("§e2. §fAlice §7- §b╬ 1"));
        Host.run(server, "stop");
    }
}
