// Stand-in for com.mojang.blaze3d.vertex.BufferBuilder (host: Minecraft); takes vertices and drops them (nothing is drawn).
package com.mojang.blaze3d.vertex;

/**
 * Unlike Minecraft, calling begin again before the buffer ends does not throw here.
 */
public class BufferBuilder implements VertexConsumer {
    /** begin(mode, format). */
    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) {}

    public VertexConsumer m_5483_(double x, double y, double z) { return this; }
    public VertexConsumer m_6122_(int r, int g, int b, int a) { return this; }
    public VertexConsumer m_7421_(float u, float v) { return this; }
    public VertexConsumer m_85969_(int packedLight) { return this; }
    public void m_5752_() {}
}
