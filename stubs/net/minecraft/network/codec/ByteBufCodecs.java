// Stand-in for Minecraft's ByteBufCodecs (stubs/, see README).
package net.minecraft.network.codec;

import io.netty.buffer.ByteBuf;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.IntFunction;
import net.minecraft.network.FriendlyByteBuf;

public final class ByteBufCodecs {
    public static final StreamCodec<ByteBuf, Integer> INT = StreamCodec.of(ByteBuf::writeInt, ByteBuf::readInt);
    public static final StreamCodec<ByteBuf, Integer> VAR_INT = StreamCodec.of(
            (buf, v) -> FriendlyByteBuf.writeVarLong(buf, v & 0xFFFFFFFFL), buf -> (int) FriendlyByteBuf.readVarLong(buf));
    public static final StreamCodec<ByteBuf, Long> VAR_LONG = StreamCodec.of(FriendlyByteBuf::writeVarLong, FriendlyByteBuf::readVarLong);
    /**
     * No length limit either way; the game's STRING_UTF8 caps strings at 32767 characters.
     */
    public static final StreamCodec<ByteBuf, String> STRING_UTF8 = StreamCodec.of(FriendlyByteBuf::writeUtf, FriendlyByteBuf::readUtf);

    private ByteBufCodecs() { }

    /** A var-int count, then the elements. */
    public static <B extends ByteBuf, V> StreamCodec.CodecOperation<B, V, List<V>> list() {
        return element -> StreamCodec.of((buf, list) -> {
            VAR_INT.encode(buf, list.size());
            for (V v : list) element.encode(buf, v);
        }, buf -> {
            int size = VAR_INT.decode(buf);
            List<V> list = new ArrayList<>(size);
            for (int i = 0; i < size; i++) list.add(element.decode(buf));
            return list;
        });
    }

    /** A var-int count, then each key followed by its value. */
    public static <B extends ByteBuf, K, V, M extends Map<K, V>> StreamCodec<B, M> map(
            IntFunction<? extends M> factory, StreamCodec<? super B, K> keyCodec, StreamCodec<? super B, V> valueCodec) {
        return StreamCodec.of((buf, map) -> {
            VAR_INT.encode(buf, map.size());
            map.forEach((k, v) -> {
                keyCodec.encode(buf, k);
                valueCodec.encode(buf, v);
            });
        }, buf -> {
            int size = VAR_INT.decode(buf);
            M map = factory.apply(size);
            for (int i = 0; i < size; i++) map.put(keyCodec.decode(buf), valueCodec.decode(buf));
            return map;
        });
    }
}
