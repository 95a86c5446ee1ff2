// Stand-in for net.minecraft.client.gui.Font (host: Minecraft); only line height and a fixed-width measure.
package net.minecraft.client.gui;

public class Font {
    public final int lineHeight = 9;

    /** Width in GUI pixels; the stand-in counts 6 per character (vanilla's common glyph advance). */
    public int width(String text) {
        // Formatting codes are counted as characters here, while Font gives them no width.
        return text.length() * 6;
    }
}
