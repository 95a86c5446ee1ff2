// Stand-in for net.minecraft.client.particle.SpriteSet (host: Minecraft); sprites are texture ids ("ns:particle/name").
package net.minecraft.client.particle;

public interface SpriteSet {
    /** The sprite for this point of a particle's life (age 0 .. lifetime), or null when there is none. */
    String get(int age, int lifetime);
}
