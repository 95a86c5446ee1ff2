// Stand-in for net.minecraft.advancements.Advancement (host: Minecraft): an id and its criteria
// names, read from the advancement's JSON.
package net.minecraft.advancements;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public class Advancement {
    private final ResourceLocation id;
    private final Set<String> criteria;

    public Advancement(ResourceLocation id, Set<String> criteria) {
        this.id = id;
        this.criteria = Set.copyOf(criteria);
    }

    public ResourceLocation m_138327_() {
        return this.id;
    }

    public Set<String> m_138325_() {
        return this.criteria;
    }
}
