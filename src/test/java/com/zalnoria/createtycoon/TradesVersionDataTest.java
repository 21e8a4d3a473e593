/*
 * Tests the teller and wandering trader trade tables, the version handshake on join, and the block
 * tags written by a data-generation run.
 */
package com.zalnoria.createtycoon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalnoria.createtycoon.network.VersionCheckPayload;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TradesVersionDataTest {
    @TempDir
    Path world;

    @Test
    void theTellerAndWandererTradeTablesHoldTheModsOffers() throws Exception {
        MinecraftServer server = Host.start(world);
        String out = Host.run(server, "trades createtycoon:teller", "trades wanderer", "stop");
        // The teller's first level holds one offer, one copper coin for one paper, and level 2
        // none.
        assertTrue(out.contains("Level 1: 1 offers\n  1 createdeco:copper_coin -> 1 minecraft:paper (max uses 16,"), out);
        assertTrue(out.contains("Level 2: 0 offers"), out);
        // The wanderer's generic and rare offers are sliced out by their headers, the rare part
        // ending at the echoed stop line, then counted by their arrows.
        String generic = out.substring(out.indexOf("generic offers:"), out.indexOf("rare offers:"));
        String rare = out.substring(out.indexOf("rare offers:"), out.indexOf("> stop"));
        assertEquals(6, generic.lines().filter(l -> l.contains(" -> ")).count(), generic);
        assertEquals(7, rare.lines().filter(l -> l.contains(" -> ")).count(), rare);
        assertTrue(generic.contains("4 minecraft:raw_iron -> 1 createdeco:iron_coin"), generic);
        assertTrue(rare.contains("1 createdeco:iron_coin -> 1 minecraft:nautilus_shell"), rare);
        // No emerald anywhere in the output means the vanilla wanderer offers were removed.
        assertFalse(out.contains("minecraft:emerald"), "the vanilla wanderer offers are cleared");
    }

    @Test
    void theClientSendsItsVersionOnJoinAndAnotherVersionIsDisconnected() throws Exception {
        MinecraftServer server = Host.start(world);
        String out = Host.run(server, "join Alice", "join Bob");
        assertTrue(out.contains("Verifying connection sync for player: Alice (Target Version: 1.0.6)"), out);
        assertTrue(out.contains("Verifying connection sync for player: Bob"), out);
        // Splitting with limit -1 keeps trailing pieces, so the count of pieces minus one is
        // exactly how often the line appears: one pass, though both joins are verified.
        assertEquals(1, out.split("Client version check passed successfully for version: 1.0.6", -1).length - 1, out);

        // The local client sends an older version; settle lets the server handle the packet before
        // Alice's disconnect is checked.
        out = Host.capture(() -> {
            PacketDistributor.sendToServer(new VersionCheckPayload("1.0.5"));
            server.settle();
        });
        assertTrue(out.contains("Alice lost connection: §cPlease update Create Tycoon to version 1.0.6"), out);
        assertNull(server.getPlayerList().getPlayerByName("Alice"));
        Host.run(server, "stop");
    }

    @Test
    void aDataRunWritesTheBlockTags(@TempDir Path output) throws Exception {
        Main.main(new String[] {"--datagen", output.toString()});
        // Both tags must list teller_vault then bank, with this exact JSON layout and trailing
        // newline.
        String expected = "{\n  \"values\": [\n    \"createtycoon:teller_vault\",\n    \"createtycoon:bank\"\n  ]\n}\n";
        assertEquals(expected, Files.readString(output.resolve("data/minecraft/tags/block/mineable/pickaxe.json")));
        assertEquals(expected, Files.readString(output.resolve("data/minecraft/tags/block/needs_iron_tool.json")));
    }
}
