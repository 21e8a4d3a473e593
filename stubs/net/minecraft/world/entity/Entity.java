// Stand-in for Minecraft's Entity (stubs/, see README): position, facing, name and the NeoForge
// data attachments an entity carries.
package net.minecraft.world.entity;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.common.util.INBTSerializable;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class Entity {
    private final Level level;
    private final UUID uuid;
    private final String name;
    private double x, y, z;
    private float yRot, xRot;
    private final Map<AttachmentType<?>, Object> attachments = new LinkedHashMap<>();

    public Entity(Level level, UUID uuid, String name) {
        this.level = level;
        this.uuid = uuid;
        this.name = name;
    }

    public Level level() { return level; }
    public UUID getUUID() { return uuid; }
    public Component getName() { return Component.literal(name); }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public float getYRot() { return yRot; }
    public float getXRot() { return xRot; }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double distanceToSqr(double px, double py, double pz) {
        return (x - px) * (x - px) + (y - py) * (y - py) + (z - pz) * (z - pz);
    }

    @SuppressWarnings("unchecked")
    public <T> T getData(Supplier<AttachmentType<T>> type) {
        return (T) attachments.computeIfAbsent(type.get(), t -> t.create());
    }

    /** The serializable attachments, keyed by their registry id. */
    public CompoundTag serializeAttachments(HolderLookup.Provider provider) {
        CompoundTag tag = new CompoundTag();
        attachments.forEach((type, value) -> {
            if (value instanceof INBTSerializable<?> s && type.isSerializable()) {
                tag.put(NeoForgeRegistries.ATTACHMENT_TYPES.getKey(type).toString(), s.serializeNBT(provider));
            }
        });
        return tag;
    }

    @SuppressWarnings("unchecked")
    public void deserializeAttachments(HolderLookup.Provider provider, CompoundTag tag) {
        for (String key : tag.getAllKeys()) {
            AttachmentType<?> type = NeoForgeRegistries.ATTACHMENT_TYPES.get(ResourceLocation.parse(key));
            // An unknown id is skipped silently here, whereas NeoForge logs an error for it; no
            // check is made that the type has a serializer.
            if (type == null) continue;
            Object value = type.create();
            ((INBTSerializable<Tag>) value).deserializeNBT(provider, tag.get(key));
            attachments.put(type, value);
        }
    }
}
