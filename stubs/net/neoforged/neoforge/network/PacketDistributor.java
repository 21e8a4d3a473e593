// Stand-in for NeoForge's PacketDistributor (stubs/, see README). Every payload is encoded with its
// registered codec and decoded again, then handed to the receiving side's handler; one sent to a
// player other than the local client's is dropped after that.
package net.neoforged.neoforge.network;

import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.network.Connection;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public final class PacketDistributor {
    private PacketDistributor() { }

    public static void sendToServer(CustomPacketPayload payload) {
        Player local = Minecraft.getInstance().player;
        ServerPlayer receiver = local == null ? null : ServerLifecycleHooks.getCurrentServer().getPlayerList().getPlayer(local.getUUID());
        deliver(PayloadRegistrar.TO_SERVER, payload, receiver, receiver == null ? null : receiver.connection);
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        deliver(PayloadRegistrar.TO_CLIENT, payload, player.isLocalPlayer() ? Minecraft.getInstance().player : null, player.connection);
    }

    @SuppressWarnings("unchecked")
    private static <T> void deliver(Map<ResourceLocation, PayloadRegistrar.Registration<?>> registrations, CustomPacketPayload payload,
            Player receiver, Connection connection) {
        PayloadRegistrar.Registration<T> registration = (PayloadRegistrar.Registration<T>) registrations.get(payload.type().id());
        if (registration == null) throw new IllegalStateException("No handler registered for payload " + payload.type().id() + " in this direction");
        FriendlyByteBuf buf = new FriendlyByteBuf();
        registration.codec().encode(buf, (T) payload);
        T decoded = registration.codec().decode(buf);
        if (buf.isReadable()) throw new IllegalStateException("Payload " + payload.type().id() + " left " + buf.readableBytes() + " bytes unread");
        if (receiver == null) return;
        registration.handler().handle(decoded, new IPayloadContext() {
            @Override public Player player() { return receiver; }
            // Work is queued on the integrated server's thread even for a payload bound for the
            // client, unlike NeoForge, which runs it on the receiving side's main thread.
            @Override public void enqueueWork(Runnable task) { ServerLifecycleHooks.getCurrentServer().execute(task); }
            @Override public Connection connection() { return connection; }
        });
    }
}
