/*
 * Sends a teller screen action from client to server as two ints: an action code and a value. On
 * the main server thread, the handler acts only if the sender is a ServerPlayer whose open menu is
 * a TellerMenu. A packet that arrives after the menu has closed, or while a different menu is
 * open, does nothing.
 */
package com.zalnoria.createtycoon.network;

import com.zalnoria.createtycoon.screen.TellerMenu;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record TellerActionPacket(int actionType, int value) implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<TellerActionPacket> TYPE =
            new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("createtycoon", "teller_action"));

    /**
     * Both ints use the fixed four-byte encoding, with actionType written first.
     */
    public static final StreamCodec<FriendlyByteBuf, TellerActionPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.INT, TellerActionPacket::actionType,
            ByteBufCodecs.INT, TellerActionPacket::value,
            TellerActionPacket::new
    );

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(final TellerActionPacket packet, final IPayloadContext context) {
        context.enqueueWork(() -> {
            Player player = context.player();
            if (!(player instanceof ServerPlayer serverPlayer)) return;

            AbstractContainerMenu openMenu = serverPlayer.containerMenu;
            if (openMenu instanceof TellerMenu menu) {
                // Codes 0 and 1 set the selected exchange or trade tier index from value. Codes 2
                // and 3 run the exchange or trade deposit and ignore value. Any other code is
                // dropped.
                switch (packet.actionType()) {
                    case 0 -> menu.setExchangeSelectedTierIndex(packet.value());
                    case 1 -> menu.setTradeSelectedTierIndex(packet.value());
                    case 2 -> menu.executeExchangeDeposit();
                    case 3 -> menu.executeTradeDeposit();
                    default -> {
                    }
                }
            }
        });
    }
}
