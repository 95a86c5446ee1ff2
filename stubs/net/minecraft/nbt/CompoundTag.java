// Stand-in for net.minecraft.nbt.CompoundTag (host: Minecraft): a named-value map that entities
// save into and load from.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag {
    /**
     * Holds ints only, unlike the game.
     */
    private final Map<String, Integer> ints = new HashMap<>();

    public void m_128405_(String key, int value) {
        this.ints.put(key, value);
    }

    /** The int under key, 0 where none was saved. */
    public int m_128451_(String key) {
        return this.ints.getOrDefault(key, 0);
    }
}
