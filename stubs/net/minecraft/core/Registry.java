// Stand-in for net.minecraft.core.Registry (host: Minecraft): a named map from ids to game objects.
package net.minecraft.core;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public interface Registry<T> {
    /** getKey: the id the value is registered under, or null. */
    ResourceLocation m_7981_(T value);

    /** get: the value registered under the id, or null. */
    T m_7745_(ResourceLocation id);

    /** Host side: every id, in registration order. */
    Set<ResourceLocation> keySet();
}
