// Stand-in for com.mojang.blaze3d.vertex.Tesselator (host: Minecraft); owns one BufferBuilder; end() draws nothing.
package com.mojang.blaze3d.vertex;

public class Tesselator {
    private static final Tesselator INSTANCE = new Tesselator();
    private final BufferBuilder builder = new BufferBuilder();

    public static Tesselator getInstance() {
        return INSTANCE;
    }

    public BufferBuilder getBuilder() {
        return builder;
    }

    /** end(). */
    public void m_85914_() {}
}
