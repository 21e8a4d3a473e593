// Stand-in for NeoForge's PayloadRegistrar (stubs/, see README): records each payload's codec and
// handler for the direction it may travel.
package net.neoforged.neoforge.network.registration;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {
    /**
     * Registrations go into static maps shared by every registrar, unlike NeoForge, where this
     * class keeps no public maps and hands each payload to its network registry.
     */
    public static final Map<ResourceLocation, Registration<?>> TO_SERVER = new HashMap<>();
    public static final Map<ResourceLocation, Registration<?>> TO_CLIENT = new HashMap<>();
    /** Both sides run this one build, so the protocol version always matches. */
    public PayloadRegistrar versioned(String version) { return this; }

    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type,
            StreamCodec<? super FriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        return add(TO_SERVER, type, codec, handler);
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type,
            StreamCodec<? super FriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        return add(TO_CLIENT, type, codec, handler);
    }

    private <T extends CustomPacketPayload> PayloadRegistrar add(Map<ResourceLocation, Registration<?>> map, CustomPacketPayload.Type<T> type,
            StreamCodec<? super FriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        if (map.putIfAbsent(type.id(), new Registration<>(codec, handler)) != null) {
            throw new IllegalStateException("Payload " + type.id() + " registered twice");
        }
        return this;
    }

    public record Registration<T>(StreamCodec<? super FriendlyByteBuf, T> codec, IPayloadHandler<T> handler) { }
}
