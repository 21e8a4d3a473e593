// Stand-in for Minecraft's registries (stubs/, see README): ids to values and back, in
// registration order; a registry with a default id answers its default for an unknown id.
package net.minecraft.core;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final ResourceLocation defaultId;
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> holders = new IdentityHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key, ResourceLocation defaultId) {
        this.key = key;
        this.defaultId = defaultId;
    }

    public ResourceKey<? extends Registry<T>> key() { return key; }

    public <V extends T> V register(ResourceLocation id, V value) {
        if (byId.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id + " in " + key.location());
        byId.put(id, value);
        wrapAsHolder(value).bindKey(ResourceKey.create(key, id));
        return value;
    }

    public T get(ResourceLocation id) {
        T value = byId.get(id);
        return value != null || defaultId == null ? value : byId.get(defaultId);
    }

    /**
     * Gives null for an unregistered value even when a default id is set; the game's defaulted
     * registry returns its default id.
     */
    public ResourceLocation getKey(T value) {
        Holder.Reference<T> holder = holders.get(value);
        return holder == null || holder.key() == null ? null : holder.key().location();
    }

    public boolean containsKey(ResourceLocation id) { return byId.containsKey(id); }

    public Set<Map.Entry<ResourceLocation, T>> entrySet() { return byId.entrySet(); }

    public Holder.Reference<T> wrapAsHolder(T value) { return holders.computeIfAbsent(value, Holder.Reference::new); }
}
