// Stand-in for com.mojang.blaze3d.vertex.VertexConsumer (host: Minecraft); vertices are handed to the recording sink.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;
import org.joml.Vector4f;

public interface VertexConsumer {
    /** vertex(x, y, z): starts a vertex. */
    VertexConsumer m_5483_(double x, double y, double z);

    /** color(r, g, b, a) in 0..255. */
    VertexConsumer m_6122_(int r, int g, int b, int a);

    /** uv(u, v). */
    VertexConsumer m_7421_(float u, float v);

    /** uv2(packedLight). */
    VertexConsumer m_85969_(int packedLight);

    /** endVertex(). */
    void m_5752_();

    /** vertex(pose, x, y, z): the point transformed by the pose matrix. */
    default VertexConsumer m_252986_(Matrix4f pose, float x, float y, float z) {
        Vector4f v = pose.transform(new Vector4f(x, y, z, 1.0F));
        return this.m_5483_(v.x(), v.y(), v.z());
    }

    /** color(r, g, b, a) in 0..1. */
    default VertexConsumer m_85950_(float r, float g, float b, float a) {
        return this.m_6122_((int) (r * 255.0F), (int) (g * 255.0F), (int) (b * 255.0F), (int) (a * 255.0F));
    }
}
