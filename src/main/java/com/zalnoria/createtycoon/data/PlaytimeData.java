package com.zalnoria.createtycoon.data;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.storage.DimensionDataStorage;

/**
 * Per-player playtime counters plus the weekly reset clock, kept in overworld data storage.
 */
public class PlaytimeData extends SavedData {

    private static final String FILE_NAME = "createtycoon_playtime";
    private final Map<UUID, PlayerPlaytimeStats> playtimeMap = new HashMap<>();
    /**
     * A fresh instance starts the weekly clock at creation time.
     */
    private long lastWeeklyResetTime = System.currentTimeMillis();

    // Holds the playtime stats for a single player
    public static class PlayerPlaytimeStats {
        public long activePlaytimeTicks = 0;
        public long weeklyPlaytimeTicks = 0;
        public long totalRewardsEarned = 0;
        public boolean isAfk = false;
        public int afkTicks = 0; // Tracks how long they've been AFK
    }

    // Save data to disk
    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        CompoundTag playersTag = new CompoundTag();

        // Loop through every PlayerPlaytimeStats object
        playtimeMap.forEach((uuid, stats) -> {
            CompoundTag pTag = new CompoundTag();
            pTag.putLong("active", stats.activePlaytimeTicks);
            pTag.putLong("weekly", stats.weeklyPlaytimeTicks);
            pTag.putLong("rewards", stats.totalRewardsEarned);
            // We don't save isAfk or afkTicks; if the server restarts, everyone starts fresh!
            playersTag.put(uuid.toString(), pTag);
        });

        tag.put("Players", playersTag);
        tag.putLong("LastReset", lastWeeklyResetTime); // Save the time
        return tag;
    }

    // Load data from disk
    public static PlaytimeData load(CompoundTag tag, HolderLookup.Provider registries) {
        PlaytimeData data = new PlaytimeData();

        // Load the reset timer
        if (tag.contains("LastReset")) {
            // Saves without "LastReset" keep the creation time set above.
            data.lastWeeklyResetTime = tag.getLong("LastReset");
        }

        CompoundTag playersTag = tag.getCompound("Players");
        for (String key : playersTag.getAllKeys()) {
            // A key that is not a valid UUID throws IllegalArgumentException and stops the whole
            // load.
            UUID uuid = UUID.fromString(key);
            CompoundTag pTag = playersTag.getCompound(key);

            // Create a new stats object and load it
            PlayerPlaytimeStats stats = new PlayerPlaytimeStats();
            stats.activePlaytimeTicks = pTag.getLong("active");
            stats.weeklyPlaytimeTicks = pTag.getLong("weekly");
            stats.totalRewardsEarned = pTag.getLong("rewards");

            data.playtimeMap.put(uuid, stats);
        }

        return data;
    }

    // Create the memory container for NeoForge
    private static final SavedData.Factory<PlaytimeData> FACTORY = new SavedData.Factory<>(
            PlaytimeData::new,
            PlaytimeData::load,
            null
    );
    // Get the data from the server
    public static PlaytimeData get(MinecraftServer server) {
        DimensionDataStorage storage = server.overworld().getDataStorage();
        return storage.computeIfAbsent(FACTORY, FILE_NAME);
    }

    // Get one player's stats (creates a new one if they don't exist yet)
    public PlayerPlaytimeStats getStats(UUID uuid) {
        // Adding a new entry does not call setDirty, so it is written only once something else
        // marks the data dirty.
        return playtimeMap.computeIfAbsent(uuid, k -> new PlayerPlaytimeStats());
    }

    // Get the whole map
    public Map<UUID, PlayerPlaytimeStats> getAllStats() {
        // The live map: edits through it change saved state but do not mark it dirty.
        return playtimeMap;
    }

    // Checks if a week has passed and wipes weekly stats if it has
    public void checkWeeklyReset() {
        long current = System.currentTimeMillis();
        // 7 * 24 * 60 * 60 * 1000 = 604800000.
        long weekMillis = 604800000L; // 1 week in milliseconds

        // If a week has passed since the last reset
        if (current - lastWeeklyResetTime > weekMillis) {
            for (PlayerPlaytimeStats stats : playtimeMap.values()) {
                stats.weeklyPlaytimeTicks = 0; // Wipe their weekly score!
            }
            // Set to now rather than last reset plus a week, so each reset starts from whenever
            // this check ran.
            lastWeeklyResetTime = current; // Reset the timer
            setDirty(); // Save to disk
        }
    }
}
