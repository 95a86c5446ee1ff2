// Stand-in for net.minecraft.client.particle.ParticleRenderType (host: Minecraft); begin/end of a batch of particles.
package net.minecraft.client.particle;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;
import net.minecraft.client.renderer.texture.TextureManager;

public interface ParticleRenderType {
    /** begin(builder, textureManager). */
    void m_6505_(BufferBuilder builder, TextureManager textureManager);

    /** end(tesselator). */
    void m_6294_(Tesselator tesselator);

    /** PARTICLE_SHEET_TRANSLUCENT. */
    ParticleRenderType f_107431_ = new ParticleRenderType() {
        public void m_6505_(BufferBuilder builder, TextureManager textureManager) {
            // Only starts the batch of quads; the game's version also binds the particle atlas and
            // enables blending first.
            builder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85813_);
        }

        public void m_6294_(Tesselator tesselator) {
            tesselator.m_85914_();
        }

        public String toString() {
            return "PARTICLE_SHEET_TRANSLUCENT";
        }
    };
}
