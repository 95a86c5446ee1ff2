/*
 * A client particle that spins its sprite and fades out over a two-tick life. The constructor
 * copies the spawn velocity, seeds f_107231_ with a random value in [0, 2π) and picks a random
 * spin direction. Each tick, after the parent update, it recomputes alpha, saves f_107231_ into
 * f_107204_ and then advances f_107231_. The Provider builds one from a SimpleParticleType using
 * its sprite set.
 */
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

public class RoaringKnightKnifeShadowParticle extends TextureSheetParticle {

    private final float rotSpeed;

    protected RoaringKnightKnifeShadowParticle(ClientLevel level, double xCoord, double yCoord, double zCoord, SpriteSet spriteSet, double xd, double yd, double zd) {
        super(level, xCoord, yCoord, zCoord, xd, yd, zd);
        this.f_172258_ = 0.8f;

        this.f_107215_ = xd;
        this.f_107216_ = yd;
        this.f_107217_ = zd;
        this.f_107663_ *= 23.0f;
        this.f_107225_ = 2;
        this.m_108339_(spriteSet);

        this.f_107227_ = 1.0f;
        this.f_107228_ = 1.0f;
        this.f_107229_ = 1.0f;

        // The rate is 0.15 plus up to 0.05, with a sign chosen by an even coin flip. The magnitude
        // uses a separate Math.random() call from the sign check.
        this.rotSpeed = (Math.random() <= 0.5) ? (float) (0.15 + 0.05 * Math.random()) : -(float) (0.15 + 0.05 * Math.random());
        this.f_107231_ = (float) Math.random() * (float) (Math.PI * 2);
    }

    public void m_5989_() {
        super.m_5989_();
        faceOut();
        this.f_107204_ = this.f_107231_;
        // Each tick adds 2π times rotSpeed, so a rate of 0.15 adds about 0.94. f_107204_ holds the
        // value from before this step.
        this.f_107231_ += (float) Math.PI * this.rotSpeed * 2.0f;

        // When f_107218_ is set, both values snap to 0, so the spin stops.
        if (this.f_107218_)
        {
            this.f_107231_ = 0.0f;
            this.f_107204_ = this.f_107231_;
        }
    }

    // Fades alpha linearly to zero over the particle's lifetime
    private void faceOut()
    {
        // With f_107225_ at 2, f_107224_ values of 0, 1 and 2 give 1.0, 0.5 and 0.
        this.f_107230_ = -(1.0f / (float) this.f_107225_) * this.f_107224_ + 1.0f;
    }

    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    @OnlyIn(Dist.CLIENT)
    public static class Provider  implements ParticleProvider<SimpleParticleType>  {

        private final SpriteSet sprites;

        public Provider(SpriteSet spriteSet) {
            this.sprites = spriteSet;
        }

        public Particle m_6966_ (SimpleParticleType particleType, ClientLevel level,
                                       double x, double y, double z,
                                       double xSpeed, double ySpeed, double zSpeed){
            return new RoaringKnightKnifeShadowParticle(level, x, y, z, this.sprites, xSpeed, ySpeed, zSpeed);
        }
    }
}
