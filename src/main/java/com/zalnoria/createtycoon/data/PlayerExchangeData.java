/*
 * Tracks how many exchangeable items one player has traded, with a daily count and a lifetime
 * count, and saves both along with the day they were last checked. Each read of the daily count,
 * each addition and each save or load first calls checkAndResetDaily, which clears the daily count
 * once the local calendar day moves on. The lifetime count is never reset.
 */
package com.zalnoria.createtycoon.data;

import java.time.LocalDate;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.neoforged.neoforge.common.util.INBTSerializable;

public class PlayerExchangeData implements INBTSerializable<CompoundTag> {
    private int dailyCount = 0;
    private int lifetimeCount = 0;
    private long lastEpochDay = 0;

    public int getDailyCount() {
        checkAndResetDaily();
        return dailyCount;
    }

    public void addProgress(int amount) {
        checkAndResetDaily();
        this.dailyCount += amount;
        this.lifetimeCount += amount;
    }

    /**
     * Compares epoch days from the system's local date. Moving from day N to day N+1 clears
     * dailyCount and records N+1. A clock moved backwards never triggers a reset.
     */
    private void checkAndResetDaily() {
        long currentEpochDay = LocalDate.now().toEpochDay();
        if (currentEpochDay > lastEpochDay) {
            this.dailyCount = 0;
            this.lastEpochDay = currentEpochDay;
        }
    }

    public int getLifetimeCount() {
        return lifetimeCount;
    }

    @Override

    public CompoundTag serializeNBT(HolderLookup.Provider provider) {
        CompoundTag tag = new CompoundTag();
        // Resetting first ensures that a count left over from an earlier day is written as 0.
        checkAndResetDaily();
        tag.putInt("dailyCount", dailyCount);
        tag.putInt("lifetimeCount", lifetimeCount);
        tag.putLong("lastEpochDay", lastEpochDay);
        return tag;
    }

    @Override
    public void deserializeNBT(HolderLookup.Provider provider, CompoundTag nbt) {
        this.dailyCount = nbt.getInt("dailyCount");
        this.lifetimeCount = nbt.getInt("lifetimeCount");
        this.lastEpochDay = nbt.getLong("lastEpochDay");
        // Resetting after reading makes a count saved on an earlier day read back as 0.
        checkAndResetDaily();
    }
}
