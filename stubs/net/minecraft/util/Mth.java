// Stand-in for net.minecraft.util.Mth (host: Minecraft): the maths helpers the mod calls.
package net.minecraft.util;

public class Mth {
    /** clamp(value, min, max) for floats */
    /** wrapDegrees: the same angle within [-180, 180). */
    public static float m_14177_(float degrees) {
        float wrapped = degrees % 360.0F;
        if (wrapped >= 180.0F) {
            wrapped -= 360.0F;
        }
        if (wrapped < -180.0F) {
            wrapped += 360.0F;
        }
        return wrapped;
    }

    public static float m_14036_(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }

    /** lerp(delta, start, end) for floats */
    public static float m_14179_(float delta, float start, float end) {
        return start + delta * (end - start);
    }

    /** lerp(delta, start, end) for doubles */
    public static double m_14139_(double delta, double start, double end) {
        return start + delta * (end - start);
    }

    /** ceil(float) */
    public static int m_14167_(float value) {
        int i = (int) value;
        return value > i ? i + 1 : i;
    }

    /** floor(double) */
    public static int m_14107_(double value) {
        int i = (int) value;
        return value < i ? i - 1 : i;
    }
}
