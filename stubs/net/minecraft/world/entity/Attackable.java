// Stand-in for net.minecraft.world.entity.Attackable (host: Minecraft): an entity that remembers
// who hurt it last.
package net.minecraft.world.entity;

public interface Attackable {
    LivingEntity m_271686_();
}
