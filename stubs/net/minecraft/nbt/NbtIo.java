// Stand-in for Minecraft's NbtIo (stubs/, see README): writes a CompoundTag to a file and reads it
// back, each value behind a type byte.
package net.minecraft.nbt;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

public final class NbtIo {
    private NbtIo() { }

    public static void write(CompoundTag tag, Path file) throws IOException {
        Files.createDirectories(file.getParent());
        try (DataOutputStream out = new DataOutputStream(Files.newOutputStream(file))) {
            writeValue(out, tag);
        }
    }

    public static CompoundTag read(Path file) throws IOException {
        try (DataInputStream in = new DataInputStream(Files.newInputStream(file))) {
            return (CompoundTag) readValue(in);
        }
    }

    private static void writeValue(DataOutputStream out, Object value) throws IOException {
        if (value instanceof Integer i) { out.writeByte(3); out.writeInt(i); }
        else if (value instanceof Long l) { out.writeByte(4); out.writeLong(l); }
        else if (value instanceof String s) { out.writeByte(8); out.writeUTF(s); }
        else if (value instanceof ListTag list) {
            out.writeByte(Tag.TAG_LIST);
            // Each element keeps its own type byte; the game writes the element type once, before
            // the count.
            out.writeInt(list.size());
            for (Tag t : list) writeValue(out, t);
        } else if (value instanceof CompoundTag compound) {
            out.writeByte(Tag.TAG_COMPOUND);
            // An entry count comes first; the game's NBT instead closes a compound with an end
            // tag, so the formats differ.
            out.writeInt(compound.values.size());
            for (Map.Entry<String, Object> e : compound.values.entrySet()) {
                out.writeUTF(e.getKey());
                writeValue(out, e.getValue());
            }
        } else throw new IOException("Cannot write " + value);
    }

    private static Object readValue(DataInputStream in) throws IOException {
        switch (in.readByte()) {
            case 3: return in.readInt();
            case 4: return in.readLong();
            case 8: return in.readUTF();
            case Tag.TAG_LIST: {
                ListTag list = new ListTag();
                for (int n = in.readInt(); n > 0; n--) list.add((Tag) readValue(in));
                return list;
            }
            case Tag.TAG_COMPOUND: {
                CompoundTag tag = new CompoundTag();
                for (int n = in.readInt(); n > 0; n--) tag.values.put(in.readUTF(), readValue(in));
                return tag;
            }
            default: throw new IOException("Corrupt tag file");
        }
    }
}
