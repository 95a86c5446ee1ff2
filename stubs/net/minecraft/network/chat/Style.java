// Stand-in for net.minecraft.network.chat.Style (host: Minecraft): an immutable text style (colour, bold, italic).
package net.minecraft.network.chat;

import java.util.Objects;
import net.minecraft.ChatFormatting;

/**
 * Keeps only colour, bold and italic, unlike the game's fuller style.
 */
public class Style {
    public static final Style f_131099_ = new Style(null, null, null); // EMPTY

    private final ChatFormatting color;
    private final Boolean bold;
    private final Boolean italic;

    private Style(ChatFormatting color, Boolean bold, Boolean italic) {
        this.color = color;
        this.bold = bold;
        this.italic = italic;
    }

    /** withColor(ChatFormatting) */
    public Style m_131140_(ChatFormatting color) {
        return new Style(color, bold, italic);
    }

    /** withBold(Boolean) */
    public Style m_131136_(Boolean bold) {
        return new Style(color, bold, italic);
    }

    /** withItalic(Boolean) */
    public Style m_131155_(Boolean italic) {
        return new Style(color, bold, italic);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Style s && s.color == color && Objects.equals(s.bold, bold) && Objects.equals(s.italic, italic);
    }

    @Override
    public int hashCode() {
        return Objects.hash(color, bold, italic);
    }

    @Override
    public String toString() {
        return "Style{color=" + (color == null ? null : color.name().toLowerCase()) + ", bold=" + bold + ", italic=" + italic + "}";
    }
}
