// Stand-in for net.minecraft.client.particle.ParticleProvider (host: Minecraft); makes a particle for options at a position.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;

public interface ParticleProvider<T extends net.minecraft.core.particles.ParticleOptions> {
    /** createParticle(options, level, x, y, z, xd, yd, zd); null means no particle. */
    Particle m_6966_(T options, ClientLevel level, double x, double y, double z, double xd, double yd, double zd);
}
