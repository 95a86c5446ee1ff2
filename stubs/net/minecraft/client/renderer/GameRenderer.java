// Stand-in for net.minecraft.client.renderer.GameRenderer (host: Minecraft); the shader getters the mod names.
package net.minecraft.client.renderer;

public class GameRenderer {
    private static final ShaderInstance POSITION_TEX = new ShaderInstance("position_tex");

    /** getPositionTexShader(). */
    public static ShaderInstance m_172817_() {
        return POSITION_TEX;
    }
}
