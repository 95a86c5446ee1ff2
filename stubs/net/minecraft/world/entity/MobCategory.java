// Stand-in for net.minecraft.world.entity.MobCategory (host: Minecraft).
package net.minecraft.world.entity;

/**
 * Only two of Minecraft's categories.
 */
public enum MobCategory {
    MONSTER,
    MISC
}
