/*
 * Carries a map from coin id to count to the client, where ModNetwork's handler passes it to
 * ClientBalanceCache.updateBalances. The codec writes each entry as a UTF-8 key followed by a
 * variable-length int, and decodes into a new HashMap.
 */
package com.zalnoria.createtycoon.network;

import io.netty.buffer.ByteBuf;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record SyncBalancePacket(Map<String, Integer> balances) implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<SyncBalancePacket> TYPE = new CustomPacketPayload.Type<>(
            ResourceLocation.fromNamespaceAndPath("createtycoon", "sync_balance"));

    public static final StreamCodec<ByteBuf, SyncBalancePacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.map(HashMap::new, ByteBufCodecs.STRING_UTF8, ByteBufCodecs.VAR_INT), SyncBalancePacket::balances,
            SyncBalancePacket::new
    );

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
