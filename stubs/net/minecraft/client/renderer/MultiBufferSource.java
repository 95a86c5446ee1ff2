// Stand-in for net.minecraft.client.renderer.MultiBufferSource (host: Minecraft); hands out a vertex consumer per render type.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.FrameRecord;

public interface MultiBufferSource {
    /** getBuffer(renderType). */
    VertexConsumer m_6299_(RenderType renderType);

    /** Host: the frame's buffers; every vertex ended is counted in FrameRecord under its render type. */
    final class BufferSource implements MultiBufferSource {
        public VertexConsumer m_6299_(RenderType renderType) {
            return new Buffer(renderType);
        }
    }

    /** Host: a consumer that knows its render type and counts vertices. */
    final class Buffer implements VertexConsumer {
        public final RenderType renderType;

        Buffer(RenderType renderType) {
            this.renderType = renderType;
        }

        /**
         * Positions, colours, UVs and light are dropped; only ended vertices count.
         */
        public VertexConsumer m_5483_(double x, double y, double z) { return this; }
        public VertexConsumer m_6122_(int r, int g, int b, int a) { return this; }
        public VertexConsumer m_7421_(float u, float v) { return this; }
        public VertexConsumer m_85969_(int packedLight) { return this; }

        public void m_5752_() {
            FrameRecord.vertex(renderType.toString());
        }
    }
}
