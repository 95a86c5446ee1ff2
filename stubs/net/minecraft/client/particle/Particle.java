// Stand-in for net.minecraft.client.particle.Particle (host: Minecraft); position, motion, colour, age and lifetime, ticked as vanilla.
package net.minecraft.client.particle;

import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;

public abstract class Particle {
    /** xo, yo, zo: position at the start of the tick. */
    protected double f_107209_, f_107210_, f_107211_;
    /** x, y, z. */
    protected double f_107212_, f_107213_, f_107214_;
    /** xd, yd, zd: motion per tick. */
    protected double f_107215_, f_107216_, f_107217_;
    /** onGround (the stand-in does not collide, so it stays false). */
    protected boolean f_107218_;
    /** hasPhysics. */
    protected boolean f_107219_ = true;
    /** age. */
    protected int f_107224_;
    /** lifetime. */
    protected int f_107225_;
    /** rCol, gCol, bCol, alpha. */
    protected float f_107227_ = 1.0F, f_107228_ = 1.0F, f_107229_ = 1.0F, f_107230_ = 1.0F;
    /** roll and oRoll. */
    protected float f_107231_, f_107204_;
    /** friction. */
    protected float f_172258_ = 0.98F;
    private boolean removed;

    /** As vanilla: the given motion gets a random spread and is rescaled to a small random speed. */
    protected Particle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
        this.f_107209_ = this.f_107212_ = x;
        this.f_107210_ = this.f_107213_ = y;
        this.f_107211_ = this.f_107214_ = z;
        this.f_107225_ = (int) (4.0F / ((float) Math.random() * 0.9F + 0.1F));
        double mx = xd + (Math.random() * 2.0 - 1.0) * 0.4F;
        double my = yd + (Math.random() * 2.0 - 1.0) * 0.4F;
        double mz = zd + (Math.random() * 2.0 - 1.0) * 0.4F;
        double speed = (Math.random() + Math.random() + 1.0) * 0.15F;
        double length = Math.sqrt(mx * mx + my * my + mz * mz);
        this.f_107215_ = mx / length * speed * 0.4F;
        this.f_107216_ = my / length * speed * 0.4F + 0.1F;
        this.f_107217_ = mz / length * speed * 0.4F;
    }

    /** tick(): ages the particle, removes it at its lifetime, otherwise moves it and applies friction. */
    public void m_5989_() {
        this.f_107209_ = this.f_107212_;
        this.f_107210_ = this.f_107213_;
        this.f_107211_ = this.f_107214_;
        if (this.f_107224_++ >= this.f_107225_) {
            this.m_107274_();
            return;
        }
        // No gravity and no collision here; Particle.tick also lowers yd by gravity, moves with
        // collision and slows motion on the ground.
        this.f_107212_ += this.f_107215_;
        this.f_107213_ += this.f_107216_;
        this.f_107214_ += this.f_107217_;
        this.f_107215_ *= this.f_172258_;
        this.f_107216_ *= this.f_172258_;
        this.f_107217_ *= this.f_172258_;
    }

    /** render(buffer, camera, partialTick). */
    public abstract void m_5744_(VertexConsumer buffer, Camera camera, float partialTick);

    /** getRenderType(). */
    public abstract ParticleRenderType m_7556_();

    /** remove(). */
    public void m_107274_() {
        this.removed = true;
    }

    /** isAlive(). */
    public boolean m_107276_() {
        return !this.removed;
    }

    /** getLightColor(partialTick): the flat world is open to the sky, so full light. */
    protected int m_6355_(float partialTick) {
        // Particle reads the light at its block position instead of returning a fixed value.
        return 15728880;
    }
}
