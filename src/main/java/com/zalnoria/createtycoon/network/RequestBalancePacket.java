/*
 * Empty server-bound signal asking for the sender's balances. ModNetwork's handler answers it by
 * calling BankData.syncToPlayer for that player.
 */
package com.zalnoria.createtycoon.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record RequestBalancePacket() implements CustomPacketPayload {
    public static final Type<RequestBalancePacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("createtycoon", "request_balance"));

    /**
     * Encoding writes nothing and decoding reads nothing, so the payload type id alone carries the
     * request.
     */
    public static final StreamCodec<FriendlyByteBuf, RequestBalancePacket> STREAM_CODEC =
            StreamCodec.of(
                    (buf, packet) -> {
                        // The packet carries no data
                    },
                    buf -> new RequestBalancePacket()
            );

    @Override
    public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
