/*
 * Lets the server compare the mod version a client reports with its own, and drop the connection
 * on any mismatch. The client's string travels as UTF-8. On the main server thread, the handler
 * logs a warning and disconnects the client when the strings differ, and logs a success line
 * otherwise.
 */
package com.zalnoria.createtycoon.network;

import com.zalnoria.createtycoon.CreateTycoon;

import javax.annotation.Nonnull;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record VersionCheckPayload(String clientVersion) implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<VersionCheckPayload> TYPE = new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("createtycoon", "version_check"));

    public static final StreamCodec<FriendlyByteBuf, VersionCheckPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8, VersionCheckPayload::clientVersion,
            VersionCheckPayload::new
    );

    @Nonnull
    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(VersionCheckPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            // The comparison is exact string equality, so a client passes only by sending exactly
            // this string; "1.0.6 " with a trailing space fails.
            String serverVersion = "1.0.6";

            if (!payload.clientVersion().equals(serverVersion)) {
                CreateTycoon.LOGGER.warn("[CreateTycoon] Rejecting player! Client version ({}) does not match server version ({}).",
                        payload.clientVersion(), serverVersion);

                // Disconnect the mismatched client
                context.connection().disconnect(Component.literal("§cPlease update Create Tycoon to version " + serverVersion));
            } else {
                CreateTycoon.LOGGER.info("[CreateTycoon] Client version check passed successfully for version: {}", serverVersion);
            }
        });
    }
}
