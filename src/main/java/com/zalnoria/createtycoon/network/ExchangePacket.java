/*
 * Carries a client request to the server as an integer exchange type plus a coin or tier string.
 * STREAM_CODEC writes the int and then the UTF-8 string, and rebuilds the record in that same
 * order. ModNetwork registers handleData for the server-bound direction. The handler runs on the
 * main server thread and, only for a ServerPlayer, reads the player's attached exchange data and
 * the configured daily and lifetime exchange caps.
 */
package com.zalnoria.createtycoon.network;

import com.zalnoria.createtycoon.config.CreateTycoonConfig;
import com.zalnoria.createtycoon.data.PlayerExchangeData;
import com.zalnoria.createtycoon.init.ModAttachments;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record ExchangePacket(int exchangeType, String targetCoinOrTier) implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<ExchangePacket> TYPE = new CustomPacketPayload.Type<>(
            ResourceLocation.fromNamespaceAndPath("createtycoon", "exchange_packet"));

    public static final StreamCodec<FriendlyByteBuf, ExchangePacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.INT, ExchangePacket::exchangeType,
            ByteBufCodecs.STRING_UTF8, ExchangePacket::targetCoinOrTier,
            ExchangePacket::new
    );

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handleData(final ExchangePacket data, final IPayloadContext context) {
        // enqueueWork moves the body off the network thread onto the game thread, where player
        // attachments and config values are read.
        context.enqueueWork(() -> {
            Player contextPlayer = context.player();
            // If the context player is not a ServerPlayer, the whole body is skipped.
            if (contextPlayer instanceof ServerPlayer player) {

                PlayerExchangeData exchangeData = player.getData(ModAttachments.PLAYER_EXCHANGE_DATA);
                int dailyCap = CreateTycoonConfig.DAILY_EXCHANGE_CAP.get();
                int lifetimeCap = CreateTycoonConfig.LIFETIME_EXCHANGE_CAP.get();
            }
        });
    }
}
