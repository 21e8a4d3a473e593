// Stand-in for Minecraft's CompoundTag (stubs/, see README): named values; a missing or
// mistyped value reads as 0, empty or absent, as in the game.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class CompoundTag implements Tag {
    final Map<String, Object> values = new LinkedHashMap<>();

    @Override public byte getId() { return TAG_COMPOUND; }

    public void put(String key, Tag tag) { values.put(key, tag); }
    public void putInt(String key, int value) { values.put(key, value); }
    public void putLong(String key, long value) { values.put(key, value); }
    public void putString(String key, String value) { values.put(key, value); }
    public void putUUID(String key, UUID value) { values.put(key, value.toString()); }

    public int getInt(String key) { return values.get(key) instanceof Integer i ? i : 0; }
    public long getLong(String key) { return values.get(key) instanceof Long l ? l : 0L; }
    public String getString(String key) { return values.get(key) instanceof String s ? s : ""; }
    public UUID getUUID(String key) { return UUID.fromString(getString(key)); }
    public CompoundTag getCompound(String key) { return values.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }
    public Tag get(String key) { return values.get(key) instanceof Tag t ? t : null; }

    /** The list stored under key when its elements have the given tag id, else an empty list. */
    public ListTag getList(String key, int elementId) {
        if (values.get(key) instanceof ListTag list && list.stream().allMatch(t -> t.getId() == elementId)) return list;
        return new ListTag();
    }

    public boolean contains(String key) { return values.containsKey(key); }
    public Set<String> getAllKeys() { return values.keySet(); }
}
