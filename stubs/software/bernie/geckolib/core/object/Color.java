// Stand-in for software.bernie.geckolib.core.object.Color (host: GeckoLib); an ARGB colour packed in an int.
package software.bernie.geckolib.core.object;

public class Color {
    public static final Color WHITE = ofRGBA(255, 255, 255, 255);

    private final int argb;

    private Color(int argb) {
        this.argb = argb;
    }

    /** Each channel is kept to its low 8 bits, as GeckoLib packs it. */
    public static Color ofRGBA(int red, int green, int blue, int alpha) {
        return new Color((alpha & 255) << 24 | (red & 255) << 16 | (green & 255) << 8 | blue & 255);
    }

    public int getAlpha() {
        return argb >> 24 & 255;
    }

    public int getRed() {
        return argb >> 16 & 255;
    }

    public int getGreen() {
        return argb >> 8 & 255;
    }

    public int getBlue() {
        return argb & 255;
    }
}
