/*
 * Tests the teller's screen: turning a villager into a teller, exchanging valuables for coins
 * under the daily and lifetime caps, the configured exchange tiers, and trading coins up into
 * other coins. openTeller writes the teller settings, starts the server and leaves Alice at the
 * teller's screen; tests that skip it start the server themselves, since the shared teardown stops
 * whatever server was set. Results are read from Alice's bank balances, her exchange-data
 * attachment and the slots of her open menu.
 */
package com.zalnoria.createtycoon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalnoria.createtycoon.data.BankData;
import com.zalnoria.createtycoon.data.PlayerExchangeData;
import com.zalnoria.createtycoon.init.ModAttachments;

import java.nio.file.Path;
import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TellerTest {
    static final UUID ALICE = UUIDUtil.createOfflinePlayerUUID("Alice");
    /** Screen clicks: a tier in the exchange grid, the exchange Transfer; the trade grid's industrial iron, the trade Transfer. */
    static final String EX_IRON = "click 262 101", EX_GOLD = "click 294 88", EX_TRANSFER = "click 380 112";
    static final String TR_INDUSTRIAL = "click 262 183", TR_TRANSFER = "click 380 183";

    @TempDir
    Path world;
    MinecraftServer server;

    /** Starts with the given teller settings, two players, and Alice at the teller's screen. */
    void openTeller(String settings) throws Exception {
        // The settings go under the teller section and must be written before start; an empty
        // string keeps the defaults of a 10 daily and 729 lifetime cap.
        Host.writeConfig(world, "[\"Teller Exchange Settings\"]\n" + settings);
        server = Host.start(world);
        Host.run(server, "join Alice", "join Bob", "use Alice createtycoon:teller_vault", "villager Alice");
    }

    @AfterEach
    void stop() throws Exception {
        Host.run(server, "stop");
    }

    /**
     * Reads Alice's balance for the coin id createdeco:<coin>_coin.
     */
    int balance(String coin) { return BankData.get(server).getBalance(ALICE, "createdeco:" + coin + "_coin"); }

    PlayerExchangeData exchangeData() {
        return server.getPlayerList().getPlayerByName("Alice").getData(ModAttachments.PLAYER_EXCHANGE_DATA);
    }

    /**
     * Index into Alice's open menu: slot 0 takes exchange input and slot 1 trade input.
     */
    ItemStack slot(int index) { return server.getPlayerList().getPlayerByName("Alice").containerMenu.getSlot(index).getItem(); }

    @Test
    void aVillagerAtATellerVaultBecomesATellerWhoseScreenOpens() throws Exception {
        server = Host.start(world);
        String out = Host.run(server, "join Alice", "villager Alice");
        // With no teller vault placed, the villager has no profession and the mod's screen stays
        // shut.
        assertTrue(out.contains("The vanilla trading screen would open (villager profession minecraft:none)"), out);
        assertFalse(out.contains("Screen opened"), out);
        out = Host.run(server, "use Alice createtycoon:teller_vault", "villager Alice");
        assertTrue(out.contains("The villager takes the job createtycoon:teller"), out);
        assertTrue(out.contains("Screen opened: TellerScreen\nInteraction handled by a listener: SUCCESS"), out);
    }

    @Test
    void exchangeCreditsThePreviewUnderTheDailyCap() throws Exception {
        openTeller("");
        String out = Host.run(server, "give Alice minecraft:diamond 30", "put Alice 0 minecraft:diamond 5", EX_IRON, "screen");
        // Five diamonds with the iron tier chosen show a preview of 45 iron coins before any
        // transfer.
        assertTrue(out.contains("text \"405\" at (270, 86)\noutline at (257, 97) size 30x12\ntexture createtycoon:textures/gui/icons/iron_coin_9.png at (259, 99) size 10x10\ntext \"45\""), out);
        assertTrue(out.contains("text \"Daily Limit: 10 / 10\""), out);
        assertTrue(out.contains("button \"\" at (372, 179) size 42x14\n"), out);
        // The exchange Transfer label is drawn after the trade row's button, so buttons do not
        // paint over labels.
        assertTrue(out.indexOf("text \"Transfer\" at (376, 112)") > out.indexOf("button \"\" at (372, 179)"), "the buttons do not cover their labels");

        out = Host.run(server, EX_TRANSFER, "screen");
        assertEquals(45, balance("iron"));
        assertTrue(slot(0).isEmpty());
        assertEquals(5, exchangeData().getDailyCount());
        assertTrue(out.contains("text \"Daily Limit: 5 / 10\""), out);
        // The 5 diamonds also count against the lifetime cap: 729 - 5 = 724 left.
        assertTrue(out.contains("text \"Lifetime Limit: 724 / 729\""), out);

        // Six would pass the daily cap: nothing changes.
        Host.run(server, "put Alice 0 minecraft:diamond 6", EX_TRANSFER);
        assertEquals(6, slot(0).getCount());
        assertEquals(45, balance("iron"));
        assertEquals(5, exchangeData().getDailyCount());

        // Shift-clicking returns the six, and five more bring the daily count to the cap of 10,
        // after which the slot refuses even one.
        Host.run(server, "shift Alice 0", "put Alice 0 minecraft:diamond 5", EX_TRANSFER);
        assertEquals(90, balance("iron"));
        assertEquals(10, exchangeData().getDailyCount());
        assertTrue(Host.run(server, "put Alice 0 minecraft:diamond 1").contains("Slot 0 refuses 1 minecraft:diamond"));
    }

    @Test
    void theLifetimeCapRefusesADepositPastItAndGoldTakesOnlyTheDiamondsItNeeds() throws Exception {
        // With a lifetime cap of 9, ten diamonds are more than may ever be exchanged, so the
        // transfer does nothing.
        openTeller("lifetimeExchangeCap = 9\n");
        Host.run(server, "give Alice minecraft:diamond 11", "put Alice 0 minecraft:diamond 10", EX_TRANSFER);
        assertEquals(0, balance("copper"));
        assertEquals(0, exchangeData().getLifetimeCount());

        Host.run(server, EX_GOLD, EX_TRANSFER);
        // Gold needs 9 of the 10 diamonds: one gold coin, one diamond left, and the lifetime count
        // at its cap.
        assertEquals(1, balance("gold"));
        assertEquals(1, slot(0).getCount());
        assertEquals(9, exchangeData().getLifetimeCount());
        assertTrue(Host.run(server, "put Alice 0 minecraft:diamond 1").contains("Slot 0 refuses"));
    }

    @Test
    void theIngotsTierAcceptsIngotsValuedByMetal() throws Exception {
        openTeller("exchangeTier = \"ingots\"\n");
        String out = Host.run(server, "give Alice minecraft:iron_ingot 2", "give Alice minecraft:diamond 1",
                "put Alice 0 minecraft:diamond 1", "put Alice 0 minecraft:iron_ingot 2", EX_IRON, EX_TRANSFER);
        // The ingots tier refuses diamonds; 2 iron ingots give 18 iron coins.
        assertTrue(out.contains("Slot 0 refuses 1 minecraft:diamond"), out);
        assertEquals(18, balance("iron"));
    }

    @Test
    void theBlocksTierValuesAFullStackOfNetheriteBlocksPastTheIntRange() throws Exception {
        // The daily cap is raised to 64 so a full stack of blocks may be exchanged at once.
        openTeller("exchangeTier = \"blocks\"\ndailyExchangeCap = 64\n");
        String out = Host.run(server, "give Alice minecraft:netherite_block 64", "put Alice 0 minecraft:netherite_block 64", "click 323 86", "screen");
        // The preview shows 2754 million, beyond the int maximum of 2147483647.
        assertTrue(out.contains("text \"2754M\" at (270, 86)"), out);
        assertTrue(out.contains("netherite_coin_9.png at (323, 86) size 10x10\ntext \"5k\""), out);
        Host.run(server, EX_TRANSFER);
        // Netherite was chosen at 323 86; the transfer credits 5184 coins and takes the whole
        // stack.
        assertEquals(5184, balance("netherite"));
        assertTrue(slot(0).isEmpty());
    }

    @Test
    void tradeCreditsConvertedCoinsAndLeavesTheRemainderAndClosingReturnsIt() throws Exception {
        openTeller("");
        Host.run(server, "give Alice createdeco:iron_coin 20", "give Alice minecraft:paper 1", "put Alice 1 createdeco:iron_coin 20",
                TR_INDUSTRIAL, TR_TRANSFER);
        // Of 20 iron coins, the trade to industrial iron credits 2 and leaves 2 coins in slot 1;
        // the slot also refuses paper.
        assertEquals(2, balance("industrial_iron"));
        assertEquals(2, slot(1).getCount());
        assertTrue(Host.run(server, "put Alice 1 minecraft:paper 1").contains("Slot 1 refuses"));

        String out = Host.run(server, "shift Alice 1", "inv Alice");
        assertTrue(out.contains("slot 8: 2 createdeco:iron_coin"), out);
        // After the coins are moved again and the menu closed, they are back in the inventory and
        // no menu is open.
        Host.run(server, "shift Alice 37", "close Alice");
        assertTrue(Host.run(server, "inv Alice").contains("2 createdeco:iron_coin"));
        assertEquals(null, server.getPlayerList().getPlayerByName("Alice").containerMenu);
    }
}
