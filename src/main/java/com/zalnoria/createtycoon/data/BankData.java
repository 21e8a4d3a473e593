/*
 * Keeps each player's coin counts, keyed by coin item ID, in saved data attached to the overworld
 * under the name "createtycoon_bank", so one copy serves the whole server. get returns that shared
 * instance, and callers then read or change balances on it. setBalance marks the data dirty, which
 * lets the game write it to disk through save, and load rebuilds the same map from that tag
 * layout. syncToPlayer sends one player's map to that player's client, and getTotalWealth turns a
 * player's counts into a single value in copper-coin units.
 */
package com.zalnoria.createtycoon.data;

import com.zalnoria.createtycoon.network.SyncBalancePacket;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.saveddata.SavedData;
import net.neoforged.neoforge.network.PacketDistributor;

public class BankData extends SavedData {
    // Structure: Player UUID -> { "CoinItemID": Amount }
    // Example: { "uuid": { "createdeco:copper_coin": 64, "createdeco:zinc_coin": 2 } }
    private final Map<UUID, Map<String, Integer>> playerBalances = new HashMap<>();

    /**
     * Writes a "players" list in which each entry holds a "uuid" and a "coins" compound keyed by
     * coin ID; load reads these exact key names, so renaming one here would lose saved balances.
     */
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        ListTag allPlayers = new ListTag();
        for (Map.Entry<UUID, Map<String, Integer>> entry : playerBalances.entrySet()) {
            CompoundTag playerTag = new CompoundTag();
            playerTag.putUUID("uuid", entry.getKey());
            CompoundTag coinsTag = new CompoundTag();
            for (Map.Entry<String, Integer> coinEntry : entry.getValue().entrySet()) {
                coinsTag.putInt(coinEntry.getKey(), coinEntry.getValue());
            }
            playerTag.put("coins", coinsTag);
            allPlayers.add(playerTag);
        }
        tag.put("players", allPlayers);
        return tag;
    }

    public static BankData load(CompoundTag tag, HolderLookup.Provider registries) {
        BankData data = new BankData();
        // Entries of any other type than a compound are left out of the returned list.
        ListTag allPlayers = tag.getList("players", Tag.TAG_COMPOUND);
        for (Tag t : allPlayers) {
            // The cast cannot fail here, because getList above returns only compound entries.
            CompoundTag playerTag = (CompoundTag) t;
            UUID uuid = playerTag.getUUID("uuid");
            Map<String, Integer> coins = new HashMap<>();
            CompoundTag coinsTag = playerTag.getCompound("coins");
            for (String key : coinsTag.getAllKeys()) {
                coins.put(key, coinsTag.getInt(key));
            }
            data.playerBalances.put(uuid, coins);
        }
        return data;
    }

    public int getBalance(UUID uuid, String coinType) {
        // An unknown player or coin reads as 0, and the temporary empty map is thrown away, so a
        // lookup never adds a player to the data.
        return playerBalances.getOrDefault(uuid, new HashMap<>()).getOrDefault(coinType, 0);
    }

    public void setBalance(UUID uuid, String coinType, int amount) {
        // Creates the player's map on first write and stores the amount as given, including zero.
        // setDirty is what makes the new value reach disk on the next save.
        playerBalances.computeIfAbsent(uuid, k -> new HashMap<>()).put(coinType, amount);
        setDirty();
    }

    public static BankData get(MinecraftServer server) {
        // Returns the instance already in storage, or else loads it from the saved file, or else
        // creates an empty one.
        return server.overworld().getDataStorage().computeIfAbsent(
                new SavedData.Factory<>(BankData::new, BankData::load),
                "createtycoon_bank"
        );
    }

    public void syncToPlayer(ServerPlayer player) {
        // A player with no balances is sent an empty map.
        Map<String, Integer> playerCoins = playerBalances.getOrDefault(player.getUUID(), new HashMap<>());
        PacketDistributor.sendToPlayer(player, new SyncBalancePacket(playerCoins));
    }

    public Map<UUID, Map<String, Integer>> getAllPlayerBalances() {
        // Only the outer map is wrapped, so the inner coin maps handed out are still the live
        // ones.
        return Collections.unmodifiableMap(playerBalances);
    }

    /**
     * Sums each count times its coin's multiplier; for example, 64 copper and 2 zinc give 64 + 2 ×
     * 6561 = 13186. A missing or empty map returns 0, and every call prints trace lines to
     * standard output.
     */
    public int getTotalWealth(UUID uuid) {
        System.out.println("====== TYCOON LEADERBOARD DEBUG ======");
        System.out.println("Checking wealth for UUID: " + uuid);
        System.out.println("Total players tracked in BankData: " + playerBalances.size());

        Map<String, Integer> coins = playerBalances.get(uuid);

        if (coins == null || coins.isEmpty()) {
            System.out.println("CRITICAL: No coin map found for this player UUID!");
            System.out.println("=======================================");
            return 0;
        }

        int totalValue = 0;
        for (Map.Entry<String, Integer> entry : coins.entrySet()) {
            System.out.println("FOUND KEY IN MAP: '" + entry.getKey() + "' with count: " + entry.getValue());
            int multiplier = getMultiplierForCoin(entry.getKey());
            totalValue += (entry.getValue() * multiplier);
        }

        System.out.println("Calculated Total Wealth: " + totalValue);
        System.out.println("=======================================");
        return totalValue;
    }

    /**
     * Each multiplier is nine times the one before it, so nine of one coin equal one of the next.
     * Unlisted keys return 0 and add nothing to wealth.
     */
    private int getMultiplierForCoin(String coinKey) {
        return switch (coinKey) {
            case "createdeco:copper_coin" -> 1;
            case "createdeco:iron_coin" -> 9;
            case "createdeco:industrial_iron_coin" -> 81;
            case "createdeco:gold_coin" -> 729;
            case "createdeco:zinc_coin" -> 6561;
            case "createdeco:brass_coin" -> 59049;
            case "createdeco:netherite_coin" -> 531441;
            default -> 0;
        };
    }
}
