// Stand-in for com.mojang.serialization.codecs.RecordCodecBuilder (host: DataFixerUpper): builds a record codec
// from fields (name, codec, getter) and a constructor.
package com.mojang.serialization.codecs;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;
import java.util.Map;
import java.util.function.Function;

public final class RecordCodecBuilder<O, F> {
    private final Function<O, F> getter;
    private final MapCodec<F> codec;

    private RecordCodecBuilder(Function<O, F> getter, MapCodec<F> codec) {
        this.getter = getter;
        this.codec = codec;
    }

    /** A field of O: read by getter, stored by codec. */
    public static <O, F> RecordCodecBuilder<O, F> of(Function<O, F> getter, MapCodec<F> codec) {
        return new RecordCodecBuilder<>(getter, codec);
    }

    /** create(instance -> instance.group(fields...).apply(instance, constructor)) */
    public static <O> Codec<O> create(Function<Instance<O>, RecordCodecBuilder<O, O>> builder) {
        return builder.apply(new Instance<>()).codec.codec();
    }

    public static final class Instance<O> {
        /**
         * Only one-field groups exist in this stub, while DataFixerUpper's Instance.group has
         * overloads for many fields, each paired with a matching apply.
         */
        public <F1> P1<O, F1> group(RecordCodecBuilder<O, F1> f1) {
            return new P1<>(f1);
        }
    }

    /** A group of one field. */
    public static final class P1<O, F1> {
        private final RecordCodecBuilder<O, F1> f1;

        P1(RecordCodecBuilder<O, F1> f1) {
            this.f1 = f1;
        }

        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function<F1, O> constructor) {
            MapCodec<O> record = new MapCodec<>() {
                public void encode(O value, Map<String, Object> out) {
                    f1.codec.encode(f1.getter.apply(value), out);
                }

                public DataResult<O> decode(Map<String, Object> in) {
                    return f1.codec.decode(in).map(constructor);
                }
            };
            return new RecordCodecBuilder<>(Function.identity(), record);
        }
    }
}
