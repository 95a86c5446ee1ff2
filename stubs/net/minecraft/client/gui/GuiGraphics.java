// Stand-in for net.minecraft.client.gui.GuiGraphics (host: Minecraft); records blits and texts into FrameRecord.hud.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.FrameRecord;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    private final int width;
    private final int height;
    private final PoseStack pose = new PoseStack();

    public GuiGraphics(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** guiWidth(). */
    public int m_280182_() {
        return width;
    }

    /** guiHeight(). */
    public int m_280206_() {
        return height;
    }

    /** pose(). */
    public PoseStack m_280168_() {
        return pose;
    }

    /** blit(texture, x, y, u, v, width, height, textureWidth, textureHeight). */
    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int w, int h, int texW, int texH) {
        FrameRecord.resourceExists(texture);
        FrameRecord.hud.add("blit " + texture + " " + x + " " + y + " " + w + " " + h);
    }

    /** drawString(font, text, x, y, color, dropShadow); returns the x after the text. */
    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        String s = text.getString();
        // Colour and shadow are ignored here, while GuiGraphics draws the text with them.
        FrameRecord.hud.add("text '" + s + "' " + x + " " + y);
        return x + font.width(s);
    }
}
