// Stand-in for Minecraft's ResourceKey (stubs/, see README): an interned (registry, id) pair.
package net.minecraft.resources;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import net.minecraft.core.Registry;

public final class ResourceKey<T> {
    private static final ConcurrentMap<List<ResourceLocation>, ResourceKey<?>> VALUES = new ConcurrentHashMap<>();
    private final ResourceLocation registryName;
    private final ResourceLocation location;

    private ResourceKey(ResourceLocation registryName, ResourceLocation location) {
        this.registryName = registryName;
        this.location = location;
    }

    @SuppressWarnings("unchecked")
    public static <T> ResourceKey<T> create(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        return (ResourceKey<T>) VALUES.computeIfAbsent(List.of(registry.location, location), k -> new ResourceKey<>(registry.location, location));
    }

    @SuppressWarnings("unchecked")
    public static <T> ResourceKey<Registry<T>> createRegistryKey(ResourceLocation name) {
        ResourceLocation root = ResourceLocation.fromNamespaceAndPath("minecraft", "root");
        return (ResourceKey<Registry<T>>) VALUES.computeIfAbsent(List.of(root, name), k -> new ResourceKey<>(root, name));
    }

    public ResourceLocation location() { return location; }

    @Override public String toString() { return "ResourceKey[" + registryName + " / " + location + "]"; }
}
