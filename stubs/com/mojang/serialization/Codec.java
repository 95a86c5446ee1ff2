// Stand-in for com.mojang.serialization.Codec (host: DataFixerUpper): turns a value into plain data
// (Number, String, List, Map<String, Object>) and back, instead of going through DynamicOps.
package com.mojang.serialization;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.IntStream;

public interface Codec<A> {
    Codec<Float> FLOAT = new Codec<>() {
        public Object encode(Float value) {
            return value;
        }

        public DataResult<Float> decode(Object data) {
            return data instanceof Number n ? DataResult.success(n.floatValue()) : DataResult.error(() -> "Not a number: " + data);
        }
    };

    Codec<IntStream> INT_STREAM = new Codec<>() {
        public Object encode(IntStream value) {
            return value.boxed().toList();
        }

        public DataResult<IntStream> decode(Object data) {
            if (!(data instanceof List<?> list) || !list.stream().allMatch(o -> o instanceof Number)) {
                return DataResult.error(() -> "Not a list of numbers: " + data);
            }
            return DataResult.success(list.stream().mapToInt(o -> ((Number) o).intValue()));
        }
    };

    /** Host: the value as plain data. */
    Object encode(A value);

    /** Host: plain data back to a value, or an error. */
    DataResult<A> decode(Object data);

    /** This codec stored under the given key of a record. */
    default MapCodec<A> fieldOf(String name) {
        Codec<A> codec = this;
        return new MapCodec<>() {
            public void encode(A value, Map<String, Object> out) {
                out.put(name, codec.encode(value));
            }

            public DataResult<A> decode(Map<String, Object> in) {
                return in.containsKey(name) ? codec.decode(in.get(name)) : DataResult.error(() -> "No key " + name + " in " + in);
            }
        };
    }

    /** A codec of S that encodes through from and decodes through to, which may fail. */
    default <S> Codec<S> comapFlatMap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends A> from) {
        Codec<A> codec = this;
        return new Codec<>() {
            public Object encode(S value) {
                return codec.encode(from.apply(value));
            }

            @SuppressWarnings("unchecked")
            public DataResult<S> decode(Object data) {
                DataResult<A> a = codec.decode(data);
                if (a.result().isEmpty()) return DataResult.error(() -> a.errorMessage().orElse("decode failed"));
                return (DataResult<S>) to.apply(a.result().get());
            }
        };
    }

    /** A codec that always decodes to the given value and encodes to an empty record. */
    static <A> Codec<A> unit(A value) {
        return new Codec<>() {
            public Object encode(A ignored) {
                return new LinkedHashMap<String, Object>();
            }

            public DataResult<A> decode(Object data) {
                return DataResult.success(value);
            }
        };
    }
}
