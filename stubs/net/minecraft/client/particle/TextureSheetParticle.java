// Stand-in for net.minecraft.client.particle.TextureSheetParticle (host: Minecraft); a camera-facing quad with a sprite from its SpriteSet.
package net.minecraft.client.particle;

import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.phys.Vec3;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public abstract class TextureSheetParticle extends Particle {
    /** quadSize (half the quad's side, in blocks). */
    protected float f_107663_ = 0.1F * ((float) Math.random() * 0.5F + 0.5F) * 2.0F;
    /** The sprite texture; the stand-in's sprite covers the whole texture (u, v from 0 to 1). */
    protected String sprite;

    protected TextureSheetParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
        super(level, x, y, z, xd, yd, zd);
    }

    /** pickSprite(sprites): a random sprite. */
    public void m_108335_(SpriteSet sprites) {
        int lifetime = 1 << 16;
        this.sprite = sprites.get((int) (Math.random() * (lifetime + 1)), lifetime);
    }

    /** setSpriteFromAge(sprites): the sprite for the current age. */
    public void m_108339_(SpriteSet sprites) {
        if (this.m_107276_()) this.sprite = sprites.get(this.f_107224_, this.f_107225_);
    }

    /** getQuadSize(partialTick). */
    public float m_5902_(float partialTick) {
        return this.f_107663_;
    }

    /** getU0, getU1, getV0, getV1. */
    protected float m_5970_() { return 0.0F; }
    protected float m_5952_() { return 1.0F; }
    protected float m_5951_() { return 0.0F; }
    protected float m_5950_() { return 1.0F; }

    /** render(): a quad facing the camera, turned by the roll, at the interpolated position. */
    @Override
    public void m_5744_(VertexConsumer buffer, Camera camera, float partialTick) {
        Vec3 cam = camera.m_90583_();
        float x = (float) (this.f_107209_ + (this.f_107212_ - this.f_107209_) * partialTick - cam.f_82479_);
        float y = (float) (this.f_107210_ + (this.f_107213_ - this.f_107210_) * partialTick - cam.f_82480_);
        float z = (float) (this.f_107211_ + (this.f_107214_ - this.f_107211_) * partialTick - cam.f_82481_);
        Quaternionf facing = new Quaternionf(camera.rotation());
        facing.rotateZ(this.f_107204_ + (this.f_107231_ - this.f_107204_) * partialTick);
        float size = this.m_5902_(partialTick);
        float[][] corners = {{-1, -1}, {-1, 1}, {1, 1}, {1, -1}};
        float[][] uvs = {{m_5952_(), m_5950_()}, {m_5952_(), m_5951_()}, {m_5970_(), m_5951_()}, {m_5970_(), m_5950_()}};
        int light = this.m_6355_(partialTick);
        for (int i = 0; i < 4; i++) {
            Vector3f v = new Vector3f(corners[i][0], corners[i][1], 0.0F).rotate(facing).mul(size).add(x, y, z);
            buffer.m_5483_(v.x(), v.y(), v.z()).m_7421_(uvs[i][0], uvs[i][1])
                    .m_85950_(this.f_107227_, this.f_107228_, this.f_107229_, this.f_107230_).m_85969_(light).m_5752_();
        }
    }
}
