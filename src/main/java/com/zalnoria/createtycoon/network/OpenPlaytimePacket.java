/*
 * Sends the client the data for the playtime screen: the player's active and weekly tick counts,
 * total rewards, and weekly and all-time leaderboards. Numbers travel as variable-length longs.
 * Each leaderboard travels as a length-prefixed list of LeaderboardEntry, and each entry encodes
 * its UUID, name and ticks in that order. On arrival the handler queues work on the main thread
 * and passes the packet to ClientPacketHandlers only on the client distribution.
 */
package com.zalnoria.createtycoon.network;

import com.zalnoria.createtycoon.client.ClientPacketHandlers;

import io.netty.buffer.ByteBuf;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.jetbrains.annotations.NotNull;

public record OpenPlaytimePacket(
        long activeTicks,
        long weeklyTicks,
        long totalRewards,
        List<OpenPlaytimePacket.LeaderboardEntry> weeklyLeaderboard,
        List<OpenPlaytimePacket.LeaderboardEntry> allTimeLeaderboard
) implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<OpenPlaytimePacket> TYPE =
            new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("createtycoon", "open_playtime"));

    /**
     * One leaderboard row. The field order in its codec fixes the wire order, so reordering the
     * fields breaks peers that use the old order.
     */
    public record LeaderboardEntry(UUID uuid, String name, long ticks) {
        public static final StreamCodec<ByteBuf, LeaderboardEntry> STREAM_CODEC = StreamCodec.composite(
                UUIDUtil.STREAM_CODEC, LeaderboardEntry::uuid,
                ByteBufCodecs.STRING_UTF8, LeaderboardEntry::name,
                ByteBufCodecs.VAR_LONG, LeaderboardEntry::ticks,
                LeaderboardEntry::new
        );
    }

    /**
     * Writes the five fields in record order and, on read, passes them to the constructor in the
     * same order. VAR_LONG keeps small tick counts down to a few bytes.
     */
    public static final StreamCodec<ByteBuf, OpenPlaytimePacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_LONG, OpenPlaytimePacket::activeTicks,
            ByteBufCodecs.VAR_LONG, OpenPlaytimePacket::weeklyTicks,
            ByteBufCodecs.VAR_LONG, OpenPlaytimePacket::totalRewards,
            LeaderboardEntry.STREAM_CODEC.apply(ByteBufCodecs.list()), OpenPlaytimePacket::weeklyLeaderboard,
            LeaderboardEntry.STREAM_CODEC.apply(ByteBufCodecs.list()), OpenPlaytimePacket::allTimeLeaderboard,
            OpenPlaytimePacket::new
    );

    @NotNull
    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(OpenPlaytimePacket packet, IPayloadContext context) {
        context.enqueueWork(() -> {
            // The dist check stops the client-only handler from being called when this code runs
            // on a dedicated server.
            if (FMLEnvironment.dist == Dist.CLIENT) {
                ClientPacketHandlers.handleOpenPlaytime(packet);
            }
        });
    }
}
