// Stand-in for com.mojang.blaze3d.vertex.VertexFormat (host: Minecraft); an opaque format and the draw modes.
package com.mojang.blaze3d.vertex;

public class VertexFormat {
    public enum Mode { QUADS }
}
