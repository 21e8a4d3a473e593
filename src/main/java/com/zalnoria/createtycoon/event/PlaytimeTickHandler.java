/*
 * Runs after every server tick to track each online player's active playtime and pay wages. For
 * each player, hasPlayerMoved compares position and rotation with a static in-memory cache to
 * decide whether they moved. Ticks without movement count toward an AFK flag, and playtime only
 * counts while the player is not AFK. Whenever active playtime reaches a multiple of the
 * configured wage interval, the configured amount of the configured coin is added to that player's
 * bank balance. Stats live in PlaytimeData and are marked dirty once per tick; the position cache
 * is never saved and entries are never removed here.
 */
package com.zalnoria.createtycoon.event;

import com.zalnoria.createtycoon.config.CreateTycoonConfig;
import com.zalnoria.createtycoon.data.BankData;
import com.zalnoria.createtycoon.data.PlaytimeData;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

@EventBusSubscriber(modid = "createtycoon")
public class PlaytimeTickHandler {

    /** Player is considered AFK after 10 minutes (12000 ticks) of no movement */
    private static final int AFK_TIMEOUT_TICKS = 12000;

    /** Cache to track player coordinate values between ticks to detect movement */
    private static final Map<UUID, PlayerPositionCache> PLAYER_POSITIONS = new HashMap<>();

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        // Null when no server is running, in which case the whole tick is skipped.
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;

        PlaytimeData playtimeData = PlaytimeData.get(server);

        // Check weekly reset schedule
        playtimeData.checkWeeklyReset();

        // Config values are read once per tick and shared by every player in the loop.
        int wageInterval = CreateTycoonConfig.WAGE_INTERVAL_TICKS.get();
        String wageCoinType = CreateTycoonConfig.WAGE_COIN_TYPE.get();
        int wageAmount = CreateTycoonConfig.WAGE_AMOUNT.get();

        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            // Fields are changed directly on the returned stats object; the single setDirty after
            // the loop is what marks these changes for saving.
            PlaytimeData.PlayerPlaytimeStats stats = playtimeData.getStats(player.getUUID());

            // Detect movement
            boolean isMoving = hasPlayerMoved(player);

            // Any movement clears the still counter, so AFK needs an unbroken run of still ticks;
            // the return message is sent only on the tick the flag clears.
            if (isMoving) {
                stats.afkTicks = 0;
                if (stats.isAfk) {
                    stats.isAfk = false;
                    player.sendSystemMessage(Component.literal("§a[Tycoon] You are no longer marked as AFK. Playtime tracking resumed!"));
                }
            } else {
                stats.afkTicks++;
                // The !isAfk guard makes the AFK message fire once; afkTicks keeps growing while
                // the player stays AFK.
                if (!stats.isAfk && stats.afkTicks >= AFK_TIMEOUT_TICKS) {
                    stats.isAfk = true;
                    player.sendSystemMessage(Component.literal("§e[Tycoon] You have been automatically marked as AFK. Playtime tracking is paused until you return."));
                }
            }

            // If player is not AFK, increment playtime
            if (!stats.isAfk) {
                // Both counters grow by one per non-AFK tick, so AFK time pauses progress toward
                // the next wage rather than skipping it.
                stats.activePlaytimeTicks++;
                stats.weeklyPlaytimeTicks++;

                // Handle wages: if wage interval is reached, pay directly into the bank balance
                if (wageInterval > 0 && stats.activePlaytimeTicks % wageInterval == 0) {
                    // Bank data is only fetched on ticks when a wage is due.
                    BankData bankData = BankData.get(server);
                    int currentBalance = bankData.getBalance(player.getUUID(), wageCoinType);
                    bankData.setBalance(player.getUUID(), wageCoinType, currentBalance + wageAmount);
                    stats.totalRewardsEarned += wageAmount;

                    // The coin type is read as an item id; the item registry returns air for an
                    // unknown id, and in that case the raw id text is shown instead.
                    Item coinItem = BuiltInRegistries.ITEM.get(ResourceLocation.parse(wageCoinType));
                    Component coinDisplayName = coinItem != Items.AIR ? coinItem.getDescription() : Component.literal(wageCoinType);

                    player.sendSystemMessage(Component.literal("§a[Tycoon] You've been rewarded " + wageAmount + " ")
                            .append(coinDisplayName)
                            .append(" to your bank for your playtime!"));
                }
            }
        }
        // Marks the data dirty every tick, even when no players are online.
        playtimeData.setDirty();
    }

    /**
     * Checks if player position or rotation has changed since last tick cache.
     */
    private static boolean hasPlayerMoved(ServerPlayer player) {
        UUID uuid = player.getUUID();
        double currentX = player.getX();
        double currentY = player.getY();
        double currentZ = player.getZ();
        float currentYaw = player.getYRot();
        float currentPitch = player.getXRot();

        PlayerPositionCache lastPos = PLAYER_POSITIONS.get(uuid);
        // The first time a player is seen, their pose is stored and counted as movement, so
        // tracking starts in the active state.
        if (lastPos == null) {
            PLAYER_POSITIONS.put(uuid, new PlayerPositionCache(currentX, currentY, currentZ, currentYaw, currentPitch));
            return true;
        }

        // Exact comparison, so any tiny change counts, including turning the head without moving.
        boolean moved = lastPos.x != currentX || lastPos.y != currentY || lastPos.z != currentZ ||
                lastPos.yaw != currentYaw || lastPos.pitch != currentPitch;

        // The cache only changes on movement, so the still count is measured from the last pose
        // the player moved to.
        if (moved) {
            lastPos.x = currentX;
            lastPos.y = currentY;
            lastPos.z = currentZ;
            lastPos.yaw = currentYaw;
            lastPos.pitch = currentPitch;
        }

        return moved;
    }

    /**
     * Mutable holder for a player's last seen pose, updated in place rather than replaced.
     */
    private static class PlayerPositionCache {
        double x, y, z;
        float yaw, pitch;

        public PlayerPositionCache(double x, double y, double z, float yaw, float pitch) {
            this.x = x; this.y = y; this.z = z;
            this.yaw = yaw; this.pitch = pitch;
        }
    }
}
