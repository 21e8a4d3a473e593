// Stand-in for Minecraft's GameProfileCache (stubs/, see README): the names of players seen on
// this world, kept in <world>/usercache.dat.
package net.minecraft.server.players;

import com.mojang.authlib.GameProfile;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;

public class GameProfileCache {
    private final Path file;
    private final Map<UUID, GameProfile> profiles = new LinkedHashMap<>();

    /**
     * Names are kept as NBT in the world folder with no expiry, where the game keeps an expiring
     * usercache.json beside the server.
     */
    public GameProfileCache(Path file) throws IOException {
        this.file = file;
        if (Files.exists(file)) {
            CompoundTag tag = NbtIo.read(file);
            for (String key : tag.getAllKeys()) profiles.put(UUID.fromString(key), new GameProfile(UUID.fromString(key), tag.getString(key)));
        }
    }

    public void add(GameProfile profile) { profiles.put(profile.getId(), profile); }

    public Optional<GameProfile> get(UUID id) { return Optional.ofNullable(profiles.get(id)); }

    public void save() throws IOException {
        CompoundTag tag = new CompoundTag();
        profiles.values().forEach(p -> tag.putString(p.getId().toString(), p.getName()));
        NbtIo.write(tag, file);
    }
}
