// Stand-in for Minecraft's FriendlyByteBuf (stubs/, see README): a heap buffer with the game's
// var-int, string and block position encodings.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.UnpooledByteBufAllocator;
import io.netty.buffer.UnpooledHeapByteBuf;
import java.nio.charset.StandardCharsets;
import net.minecraft.core.BlockPos;

public class FriendlyByteBuf extends UnpooledHeapByteBuf {
    public FriendlyByteBuf() {
        super(UnpooledByteBufAllocator.DEFAULT, 256, Integer.MAX_VALUE);
    }

    public static void writeVarLong(ByteBuf buf, long value) {
        while ((value & ~0x7FL) != 0) {
            buf.writeByte((int) (value & 0x7F) | 0x80);
            value >>>= 7;
        }
        buf.writeByte((int) value);
    }

    public static long readVarLong(ByteBuf buf) {
        long value = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 64) throw new IllegalStateException("VarLong too big");
            byte b = buf.readByte();
            value |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
    }

    public static void writeUtf(ByteBuf buf, String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        writeVarLong(buf, bytes.length);
        buf.writeBytes(bytes);
    }

    public static String readUtf(ByteBuf buf) {
        // No length limit is checked; the game's readUtf rejects strings over its maximum.
        int length = (int) readVarLong(buf);
        String value = buf.toString(buf.readerIndex(), length, StandardCharsets.UTF_8);
        buf.skipBytes(length);
        return value;
    }

    public FriendlyByteBuf writeUtf(String value) {
        writeUtf(this, value);
        return this;
    }

    public String readUtf() { return readUtf(this); }

    public FriendlyByteBuf writeBlockPos(BlockPos pos) {
        // Three ints, 12 bytes; the game packs a block position into one long.
        writeInt(pos.getX()).writeInt(pos.getY()).writeInt(pos.getZ());
        return this;
    }

    public BlockPos readBlockPos() { return new BlockPos(readInt(), readInt(), readInt()); }
}
