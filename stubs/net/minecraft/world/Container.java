// Stand-in for net.minecraft.world.Container (host: Minecraft).
package net.minecraft.world;

/**
 * Declares no methods, unlike Minecraft's Container.
 */
public interface Container {
}
