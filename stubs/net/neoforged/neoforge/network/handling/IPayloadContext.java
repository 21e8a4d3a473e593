// Stand-in for NeoForge's IPayloadContext (stubs/, see README): who received a payload, and how
// to run work on the main thread.
package net.neoforged.neoforge.network.handling;

import net.minecraft.network.Connection;
import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    /** The receiving side's player. */
    Player player();

    void enqueueWork(Runnable task);

    Connection connection();
}
