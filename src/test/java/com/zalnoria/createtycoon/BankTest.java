/*
 * End-to-end tests of the bank, driven through Host console lines: each test gets a fresh server
 * in a temporary world with Alice and Bob joined, and stops it afterwards. Deposits go into the
 * bank menu's slot and are checked as BankData balances keyed by player UUID and coin id;
 * withdrawals are clicks at fixed screen positions. Balances are also set directly on BankData to
 * prepare cases the screen would take long to reach.
 */
package com.zalnoria.createtycoon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalnoria.createtycoon.data.BankData;

import java.nio.file.Path;
import java.text.NumberFormat;
import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BankTest {
    /**
     * The balance checks read the joined players' money under these keys, so the players must
     * carry the offline UUIDs of their names.
     */
    static final UUID ALICE = UUIDUtil.createOfflinePlayerUUID("Alice");
    static final UUID BOB = UUIDUtil.createOfflinePlayerUUID("Bob");
    /** Screen positions of the withdraw buttons: the copper row's 1 and 64, the zinc row's 1. */
    static final String COPPER_1 = "230 84", COPPER_64 = "259 84", ZINC_1 = "230 144";

    @TempDir
    Path world;
    MinecraftServer server;
    BankData bank;

    @BeforeEach
    void start() throws Exception {
        server = Host.start(world);
        // Taken once after start; balances set on it here are the ones the server's menu and
        // buttons then use.
        bank = BankData.get(server);
        Host.run(server, "join Alice", "join Bob");
    }

    @AfterEach
    void stop() throws Exception {
        Host.run(server, "stop");
    }

    @Test
    void coinsDepositIntoTheBalanceAndWithdrawIntoTheInventory() throws Exception {
        String out = Host.run(server, "give Alice createdeco:copper_coin 64", "give Alice createdeco:zinc_coin 2", "give Alice minecraft:diamond 3",
                "use Alice createtycoon:bank", "put Alice 0 createdeco:copper_coin 64", "put Alice 0 createdeco:zinc_coin 2",
                "put Alice 0 minecraft:diamond 3", "screen");
        assertTrue(out.contains("Screen opened: BankScreen"), out);
        // The slot only takes coins, so the diamonds stay in Alice's inventory.
        assertTrue(out.contains("Slot 0 refuses 3 minecraft:diamond"), out);
        assertEquals(64, bank.getBalance(ALICE, "createdeco:copper_coin"));
        assertEquals(2, bank.getBalance(ALICE, "createdeco:zinc_coin"));
        assertTrue(server.getPlayerList().getPlayerByName("Alice").containerMenu.getSlot(0).getItem().isEmpty());
        assertTrue(out.contains("text \"Copper: 64\" at (277, 84)\ntext \"Iron: 0\""), out);
        assertTrue(out.contains("text \"Zinc: 2\""), out);
        // 13186 is the ledger value of 64 copper and 2 zinc; the default-locale number format
        // matches the grouping the screen prints.
        assertTrue(out.contains("text \"Total Ledger: ╬ " + NumberFormat.getNumberInstance().format(13186) + "\""), out);

        // After reopening, the copper 64 and zinc 1 buttons withdraw into inventory slots 0 and 1,
        // which the deposits had emptied.
        out = Host.run(server, "close Alice", "use Alice createtycoon:bank", "click " + COPPER_64, "click " + ZINC_1, "inv Alice");
        assertEquals(0, bank.getBalance(ALICE, "createdeco:copper_coin"));
        assertEquals(1, bank.getBalance(ALICE, "createdeco:zinc_coin"));
        assertTrue(out.contains("slot 0: 64 createdeco:copper_coin"), out);
        assertTrue(out.contains("slot 1: 1 createdeco:zinc_coin"), out);

        // The button was built when the balance covered it; the server still refuses an empty balance.
        out = Host.run(server, "click " + COPPER_64, "inv Alice");
        // Slot 2 still holds the refused diamonds and slot 0 is full, so a second 64 copper would
        // have landed in slot 3.
        assertFalse(out.contains("slot 3:"), out);
        assertEquals(0, bank.getBalance(ALICE, "createdeco:copper_coin"));
    }

    @Test
    void aButtonShortWhenTheScreenOpenedWithdrawsNothing() throws Exception {
        // The buttons are built from the balances the client last received, so the screen is opened twice.
        String out = Host.run(server, "use Alice createtycoon:bank", "close Alice", "use Alice createtycoon:bank", "screen " + COPPER_1);
        assertTrue(out.contains("tooltip \"Insufficient Balance (1 needed)\" at (230, 84)"), out);
        // The server balance rises to 5 after the button was built disabled, and the click still
        // withdraws nothing.
        bank.setBalance(ALICE, "createdeco:copper_coin", 5);
        Host.run(server, "click " + COPPER_1);
        assertEquals(5, bank.getBalance(ALICE, "createdeco:copper_coin"));
    }

    @Test
    void withdrawnCoinsThatDoNotFitAreDroppedAndBalancesStayApart() throws Exception {
        // 36 saddles fill every inventory slot, so the 64 withdrawn coins are dropped, leaving 70
        // - 64 = 6 in the bank.
        bank.setBalance(ALICE, "createdeco:copper_coin", 70);
        String out = Host.run(server, "give Alice minecraft:saddle 36", "use Alice createtycoon:bank", "close Alice",
                "use Alice createtycoon:bank", "click " + COPPER_64);
        assertTrue(out.contains("Alice dropped 64 createdeco:copper_coin"), out);
        assertEquals(6, bank.getBalance(ALICE, "createdeco:copper_coin"));

        // Bob's deposit lands only on Bob's balance; each player's coins stay separate.
        Host.run(server, "give Bob createdeco:gold_coin 3", "use Bob createtycoon:bank", "put Bob 0 createdeco:gold_coin 3");
        assertEquals(3, bank.getBalance(BOB, "createdeco:gold_coin"));
        assertEquals(0, bank.getBalance(ALICE, "createdeco:gold_coin"));
        assertEquals(0, bank.getBalance(BOB, "createdeco:copper_coin"));
    }
}
