/*
 * A client particle that draws a flat blade-shaped quad between the start and end points of its
 * KnifeDanceParticleOption, regardless of its own spawn position. The Provider builds it from the
 * options and assigns a sprite. Each tick increments f_107224_ and calls m_107274_ once the count
 * reaches f_107225_. Drawing goes through PARTICLE_QUAD with additive blending and no culling. The
 * width swells and then shrinks over the particle's life.
 */
package com.brirotix.roaring_knight.content.particle.custom;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.NotNull;
import org.joml.Vector3f;

public class KnifeDanceParticle extends TextureSheetParticle {

    private final Vec3 startPos;
    private final Vec3 endPos;

    /**
     * The velocity arguments are dropped and super receives zeros. f_107225_ becomes 5 plus
     * m_216332_(3, 6). The four fields later passed to m_85950_ for every vertex are all set to
     * 1.0F.
     */
    KnifeDanceParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd, KnifeDanceParticleOption opts) {
        super(level, x, y, z, 0, 0, 0);
        this.startPos = opts.getStart();
        this.endPos = opts.getEnd();
        this.f_107225_ = 5 + RandomSource.m_216337_().m_216332_(3, 6);
        this.f_107227_ = 1.0F;
        this.f_107228_ = 1.0F;
        this.f_107229_ = 1.0F;
        this.f_107230_ = 1.0F;
    }

    @Override
    public void m_5989_() {
        // The post-increment compares the old value, so with f_107225_ of 9 the call happens on
        // the tenth tick.
        if (this.f_107224_++ >= this.f_107225_) {
            this.m_107274_();
        }
    }

    @Override
    public void m_5744_(VertexConsumer consumer, Camera camera, float partialTicks) {
        Vec3 camPos = camera.m_90583_();

        Vector3f start = new Vector3f(
                (float)(this.startPos.f_82479_ - camPos.m_7096_()),
                (float)(this.startPos.f_82480_ - camPos.m_7098_()),
                (float)(this.startPos.f_82481_ - camPos.m_7094_())
        );
        Vector3f end = new Vector3f(
                (float)(this.endPos.f_82479_ - camPos.m_7096_()),
                (float)(this.endPos.f_82480_ - camPos.m_7098_()),
                (float)(this.endPos.f_82481_ - camPos.m_7094_())
        );

        // This unit vector along the blade is crossed with the view direction to get the quad's
        // side.
        Vector3f dir = new Vector3f(end).sub(start).normalize();

        Vector3f camDir = new Vector3f(
                camera.m_253058_().x,
                camera.m_253058_().y,
                camera.m_253058_().z
        ).normalize();

        // Side vector of the quad; falls back to world-up when the blade points along the view
        Vector3f perp = new Vector3f(dir).cross(camDir);
        // Comparing the squared length avoids a square root; 1.0E-6 corresponds to a length under
        // 0.001.
        if (perp.lengthSquared() < 1.0E-6F) {
            perp = new Vector3f(0, 1, 0).cross(dir);
        }
        perp.normalize();

        // Worked width: progress 0 or 1 gives 0.02, and progress 0.5 gives sin(pi/2) = 1, so 0.08.
        // The quad then extends half of that to each side of the line.
        float progress = (float) this.f_107224_ / this.f_107225_;
        float widthFactor = (float) Math.sin(Math.PI * progress);
        float maxWidth = 0.08F;
        float minWidth = 0.02F;
        float currentWidth = minWidth + (maxWidth - minWidth) * widthFactor;
        float halfWidth = currentWidth * 0.5F;

        Vector3f perpOffset = new Vector3f(perp).mul(halfWidth);
        // The order v0, v1 at the start and v2, v3 at the end walks the quad's outline in one
        // loop, as QUADS mode draws four consecutive vertices as one face.
        Vector3f v0 = new Vector3f(start).sub(perpOffset);
        Vector3f v1 = new Vector3f(start).add(perpOffset);
        Vector3f v2 = new Vector3f(end).add(perpOffset);
        Vector3f v3 = new Vector3f(end).sub(perpOffset);

        // Full brightness
        int light = 15728880;
        // The sprite coordinates are paired so the start edge uses u1 and the end edge uses u0.
        // Every vertex gets the same four colour fields and the full-bright light value.
        float u0 = this.m_5970_();
        float v0Tex = this.m_5951_();
        float u1 = this.m_5952_();
        float v1Tex = this.m_5950_();

        consumer.m_5483_(v0.x(), v0.y(), v0.z()).m_7421_(u1, v1Tex).m_85950_(f_107227_, f_107228_, f_107229_, f_107230_).m_85969_(light).m_5752_();
        consumer.m_5483_(v1.x(), v1.y(), v1.z()).m_7421_(u1, v0Tex).m_85950_(f_107227_, f_107228_, f_107229_, f_107230_).m_85969_(light).m_5752_();
        consumer.m_5483_(v2.x(), v2.y(), v2.z()).m_7421_(u0, v0Tex).m_85950_(f_107227_, f_107228_, f_107229_, f_107230_).m_85969_(light).m_5752_();
        consumer.m_5483_(v3.x(), v3.y(), v3.z()).m_7421_(u0, v1Tex).m_85950_(f_107227_, f_107228_, f_107229_, f_107230_).m_85969_(light).m_5752_();
    }

    public @NotNull ParticleRenderType m_7556_() {
        return PARTICLE_QUAD;
    }

    /**
     * Shared by every knife-dance particle. It writes depth, binds TextureAtlas.f_118260_ to slot
     * 0, and adds colours through ONE/ONE blending. It disables culling so the quad shows from
     * both sides, then starts a QUADS buffer that the end method hands to the tesselator.
     */
    public static ParticleRenderType PARTICLE_QUAD = new ParticleRenderType() {
        @Override
        public void m_6505_ (BufferBuilder buff, TextureManager manager){
            RenderSystem.depthMask(true);
            RenderSystem.setShaderTexture(0, TextureAtlas.f_118260_);
            RenderSystem.enableBlend();
            RenderSystem.disableCull();
            RenderSystem.blendFunc(GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ONE);
            buff.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85813_);
        }

        @Override
        public void m_6294_ (Tesselator tesselator){
            tesselator.m_85914_();
        }

        @Override
        public String toString() {
            return "xbbsroaringknightmod:knife_dance_quad";
        }
    };

    @OnlyIn(Dist.CLIENT)
    public static class Provider  implements ParticleProvider<KnifeDanceParticleOption> {
        private final SpriteSet sprite;

        public Provider(SpriteSet sprite) {
            this.sprite = sprite;
        }

        @Override
        public Particle m_6966_(@NotNull KnifeDanceParticleOption options, @NotNull ClientLevel lvl,
                                double x, double y, double z, double xs, double ys, double zs) {
            // The spawn velocity is forwarded here, but the constructor discards it.
            var p = new KnifeDanceParticle(lvl, x, y, z, xs, ys, zs, options);
            p.m_108335_(this.sprite);
            return p;
        }
    }
}
