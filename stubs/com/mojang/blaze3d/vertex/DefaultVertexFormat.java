// Stand-in for com.mojang.blaze3d.vertex.DefaultVertexFormat (host: Minecraft); the formats the mod names.
package com.mojang.blaze3d.vertex;

public class DefaultVertexFormat {
    /** PARTICLE: position, uv, color, light. */
    public static final VertexFormat f_85813_ = new VertexFormat();
}
