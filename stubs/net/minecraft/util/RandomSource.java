// Stand-in for net.minecraft.util.RandomSource (host: Minecraft): a random number source, backed by java.util.Random.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    /** create(): a new source with a random seed. */
    static RandomSource m_216327_() {
        return new JavaRandomSource(new Random());
    }

    /** create(seed): a new deterministic source. */
    static RandomSource m_216335_(long seed) {
        return new JavaRandomSource(new Random(seed));
    }

    /** createThreadSafe(): a new independent source. */
    static RandomSource m_216337_() {
        return new JavaRandomSource(new Random());
    }

    /** nextInt(bound): 0 (inclusive) to bound (exclusive). */
    int m_188503_(int bound);

    /** nextLong() */
    long m_188505_();

    /** nextBoolean() */
    boolean m_188499_();

    /** nextFloat(): 0 (inclusive) to 1 (exclusive). */
    float m_188501_();

    /** nextDouble(): 0 (inclusive) to 1 (exclusive). */
    double m_188500_();

    /** nextGaussian() */
    double m_188583_();

    /** nextInt(origin, bound): origin (inclusive) to bound (exclusive). */
    default int m_216339_(int origin, int bound) {
        if (origin >= bound) throw new IllegalArgumentException("bound - origin is non positive");
        return origin + this.m_188503_(bound - origin);
    }

    /** nextIntBetweenInclusive(min, max) */
    default int m_216332_(int min, int max) {
        return this.m_188503_(max - min + 1) + min;
    }

    /** The plain implementation: every call goes to one java.util.Random. */
    final class JavaRandomSource implements RandomSource {
        private final Random random;

        JavaRandomSource(Random random) {
            this.random = random;
        }

        public int m_188503_(int bound) { return random.nextInt(bound); }
        public long m_188505_() { return random.nextLong(); }
        public boolean m_188499_() { return random.nextBoolean(); }
        public float m_188501_() { return random.nextFloat(); }
        public double m_188500_() { return random.nextDouble(); }
        public double m_188583_() { return random.nextGaussian(); }
    }
}
