/*
 * Registers every createtycoon payload with its codec and handler under one versioned registrar.
 * Balance sync and the playtime screen go to the client; balance requests, withdrawals, exchanges,
 * teller actions and the version check go to the server. Balances move in a loop: the client sends
 * RequestBalancePacket, the server answers through BankData.syncToPlayer, and the client-bound
 * SyncBalancePacket handler stores the result in ClientBalanceCache. register has to run during
 * RegisterPayloadHandlersEvent so the payload types exist before any is sent.
 */
package com.zalnoria.createtycoon.network;

import com.zalnoria.createtycoon.data.BankData;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class ModNetwork {
    public static void register(RegisterPayloadHandlersEvent event) {
        final PayloadRegistrar registrar = event.registrar("createtycoon").versioned("1.0.0");

        registrar.playToClient(
                SyncBalancePacket.TYPE,
                SyncBalancePacket.STREAM_CODEC,
                (SyncBalancePacket payload, IPayloadContext context) -> {
                    // The cache is updated on the main client thread, so screens that read
                    // ClientBalanceCache never see it half replaced.
                    context.enqueueWork(() -> {
                        ClientBalanceCache.updateBalances(payload.balances());
                        System.out.println("DEBUG: Client cache updated!");
                    });
                }
        );

        registrar.playToServer(
                RequestBalancePacket.TYPE,
                RequestBalancePacket.STREAM_CODEC,
                (RequestBalancePacket packet, IPayloadContext context) -> {
                    context.enqueueWork(() -> {
                        // The cast holds because this payload is registered only as
                        // play-to-server, where the context player is the sending ServerPlayer.
                        ServerPlayer player = (ServerPlayer) context.player();
                        BankData.get(player.server).syncToPlayer(player);
                    });
                }
        );

        registrar.playToServer(
                WithdrawCoinPacket.TYPE,
                WithdrawCoinPacket.STREAM_CODEC,
                (WithdrawCoinPacket packet, IPayloadContext context) -> {
                    context.enqueueWork(() -> {
                        ServerPlayer player = (ServerPlayer) context.player();
                        // Withdrawal logic runs on the game thread, with the sender passed in
                        // directly rather than the whole context.
                        WithdrawCoinPacket.handle(packet, player);
                    });
                }
        );

        registrar.playToClient(
                OpenPlaytimePacket.TYPE,
                OpenPlaytimePacket.STREAM_CODEC,
                OpenPlaytimePacket::handle
        );

        registrar.playToServer(
                ExchangePacket.TYPE,
                ExchangePacket.STREAM_CODEC,
                ExchangePacket::handleData
        );

        registrar.playToServer(
                TellerActionPacket.TYPE,
                TellerActionPacket.STREAM_CODEC,
                TellerActionPacket::handle
        );

        registrar.playToServer(
                VersionCheckPayload.TYPE,
                VersionCheckPayload.STREAM_CODEC,
                VersionCheckPayload::handle
        );
    }

    /**
     * Wrapper that lets client code send any server-bound payload through this class.
     */
    public static void sendToServer(CustomPacketPayload packet) {
        PacketDistributor.sendToServer(packet);
    }
}
