// Stand-in for NeoForge's IPayloadHandler (stubs/, see README).
package net.neoforged.neoforge.network.handling;

@FunctionalInterface
public interface IPayloadHandler<T> {
    void handle(T payload, IPayloadContext context);
}
