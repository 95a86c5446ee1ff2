// Stand-in for net.minecraft.Util (host: Minecraft); only the members the mod calls.
package net.minecraft;

import com.mojang.serialization.DataResult;
import java.util.stream.IntStream;

public class Util {
    /** fixedSize(stream, size): the stream's values as an array, or an error when there are not exactly size of them. */
    public static DataResult<int[]> m_137539_(IntStream stream, int size) {
        int[] values = stream.limit(size + 1).toArray();
        // Unlike Minecraft, an over-long stream gives no partial result of its first size values.
        if (values.length != size) {
            return DataResult.error(() -> "Input is not a list of " + size + " ints");
        }
        return DataResult.success(values);
    }
}
