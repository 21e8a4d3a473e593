// Stand-in for Minecraft's ServerLevel (stubs/, see README): the server's overworld and its saved data.
package net.minecraft.server.level;

import java.nio.file.Path;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;

    public ServerLevel(MinecraftServer server, Path dataDir) {
        super(false);
        this.server = server;
        this.dataStorage = new DimensionDataStorage(dataDir);
    }

    @Override public MinecraftServer getServer() { return server; }

    public DimensionDataStorage getDataStorage() { return dataStorage; }
}
