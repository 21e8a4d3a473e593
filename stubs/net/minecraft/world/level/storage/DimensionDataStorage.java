// Stand-in for Minecraft's DimensionDataStorage (stubs/, see README): SavedData read from
// <world>/data/<name>.dat on first use and written back by save().
package net.minecraft.world.level.storage;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Path dataDir;
    private final Map<String, SavedData> cache = new HashMap<>();

    public DimensionDataStorage(Path dataDir) { this.dataDir = dataDir; }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
        return (T) cache.computeIfAbsent(name, n -> {
            Path file = dataDir.resolve(n + ".dat");
            if (!Files.exists(file)) return factory.constructor().get();
            try {
                return factory.deserializer().apply(NbtIo.read(file), HolderLookup.Provider.EMPTY);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    public void save() throws IOException {
        for (Map.Entry<String, SavedData> e : cache.entrySet()) {
            if (!e.getValue().isDirty()) continue;
            // Writes the bare tag, without Minecraft's data wrapper and version.
            NbtIo.write(e.getValue().save(new CompoundTag(), HolderLookup.Provider.EMPTY), dataDir.resolve(e.getKey() + ".dat"));
            e.getValue().setDirty(false);
        }
    }
}
