// Stand-in for com.mojang.serialization.MapCodec (host: DataFixerUpper): encodes a value into entries of a
// record map and decodes it from them.
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

public abstract class MapCodec<A> {
    /** Host: puts the value's entries into out. */
    public abstract void encode(A value, Map<String, Object> out);

    /** Host: reads the value from the record's entries. */
    public abstract DataResult<A> decode(Map<String, Object> in);

    /** This field of a record of type O, read from the record by getter. */
    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return RecordCodecBuilder.of(getter, this);
    }

    /** A codec of whole records: the value encodes to a Map<String, Object>. */
    public Codec<A> codec() {
        MapCodec<A> self = this;
        return new Codec<>() {
            public Object encode(A value) {
                Map<String, Object> out = new LinkedHashMap<>();
                self.encode(value, out);
                return out;
            }

            @SuppressWarnings("unchecked")
            public DataResult<A> decode(Object data) {
                return data instanceof Map<?, ?> map ? self.decode((Map<String, Object>) map) : DataResult.error(() -> "Not a map: " + data);
            }
        };
    }
}
