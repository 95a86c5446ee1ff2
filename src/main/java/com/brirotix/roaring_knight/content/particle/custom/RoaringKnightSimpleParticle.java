package com.brirotix.roaring_knight.content.particle.custom;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Sprite for the absorb, release, shoot and fountain flash types: it moves with the velocity it is
 * spawned with and fades out over a short life.
 */
public class RoaringKnightSimpleParticle extends TextureSheetParticle {

    /**
     * Only the Provider builds these particles; the velocity passed in is the one the caller
     * aimed.
     */
    protected RoaringKnightSimpleParticle(ClientLevel level, double xCoord, double yCoord, double zCoord, SpriteSet spriteSet, double xd, double yd, double zd) {
        super(level, xCoord, yCoord, zCoord, xd, yd, zd);
        // The callers aim each particle, so its velocity is kept exactly and never slowed.
        this.f_172258_ = 1.0f;
        // These are set again after super(), so the velocity passed in replaces whatever the base
        // constructor left.
        this.f_107215_ = xd;
        this.f_107216_ = yd;
        this.f_107217_ = zd;
        // The life is 20 ticks. With the fade below, alpha is 0.5 at age 10 and 0 at age 20.
        this.f_107225_ = 20;
        this.m_108339_(spriteSet);
    }

    public void m_5989_() {
        super.m_5989_();
        // Alpha falls linearly from 1 to 0 over the lifetime.
        this.f_107230_ = 1.0f - (float) this.f_107224_ / (float) this.f_107225_;
    }

    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    /**
     * There is one Provider per registered particle type, and each holds that type's sprite set.
     */
    @OnlyIn(Dist.CLIENT)
    public static class Provider implements ParticleProvider<SimpleParticleType> {

        private final SpriteSet sprites;

        public Provider(SpriteSet spriteSet) {
            this.sprites = spriteSet;
        }

        /**
         * The speeds go straight through as the particle's velocity, with no change of scale.
         */
        public Particle m_6966_(SimpleParticleType particleType, ClientLevel level,
                                double x, double y, double z,
                                double xSpeed, double ySpeed, double zSpeed) {
            return new RoaringKnightSimpleParticle(level, x, y, z, this.sprites, xSpeed, ySpeed, zSpeed);
        }
    }
}
