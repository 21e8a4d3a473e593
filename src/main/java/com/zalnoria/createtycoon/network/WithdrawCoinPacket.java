/*
 * Turns coins in a player's bank balance back into items. The client names a coin registry id and
 * an amount. On the server, handle checks the balance, deducts the amount, hands the coins out as
 * item stacks no larger than the item's max stack size, and then resyncs balances to the player.
 * ModNetwork calls handle on the main server thread with the sending player.
 */
package com.zalnoria.createtycoon.network;

import com.zalnoria.createtycoon.data.BankData;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public record WithdrawCoinPacket(String coinKey, int amount) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<WithdrawCoinPacket> TYPE = new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("createtycoon", "withdraw_coin"));

    /**
     * The writer puts the string before the int, and Java evaluates constructor arguments left to
     * right, so readUtf runs before readInt as the read order requires.
     */
    public static final StreamCodec<FriendlyByteBuf, WithdrawCoinPacket> STREAM_CODEC = StreamCodec.of(
            (buf, packet) -> {
                buf.writeUtf(packet.coinKey());
                buf.writeInt(packet.amount());
            },
            buf -> new WithdrawCoinPacket(buf.readUtf(), buf.readInt())
    );

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() { return TYPE; }

    public static void handle(WithdrawCoinPacket packet, ServerPlayer player) {
        if (player == null) return; // Guard against null player
        if (packet.amount() < 0) return; // A negative withdrawal would add to the balance
        BankData bankData = BankData.get(player.getServer());
        if (bankData == null) return; // Guard against null BankData

        // 1. Check balance
        int currentBalance = bankData.getBalance(player.getUUID(), packet.coinKey());
        // Withdrawing exactly the balance is allowed and leaves 0. A larger amount changes nothing
        // and sends no sync.
        if (currentBalance >= packet.amount()) {

            // 2. Remove from data
            bankData.setBalance(player.getUUID(), packet.coinKey(), currentBalance - packet.amount());

            // 3. Give the item to the player
            Item coinItem = BuiltInRegistries.ITEM.get(ResourceLocation.parse(packet.coinKey()));
            if (coinItem != null) {
                // Math.max keeps the loop from stalling on a zero stack size. For example, 150
                // coins with a stack size of 64 come out as stacks of 64, 64 and 22.
                int maxStackSize = Math.max(1, new ItemStack(coinItem).getMaxStackSize());
                int remaining = packet.amount();
                while (remaining > 0) {
                    int count = Math.min(remaining, maxStackSize);
                    remaining -= count;
                    ItemStack stackToGive = new ItemStack(coinItem, count);
                    boolean added = player.getInventory().add(stackToGive);

                    // If inventory is full, drop on ground
                    if (!added || !stackToGive.isEmpty()) {
                        player.drop(stackToGive, false);
                    }
                }
            }

            // 4. Update the client
            bankData.syncToPlayer(player);
        }
    }
}
