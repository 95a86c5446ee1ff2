// Stand-in for net.minecraft.world.effect.MobEffectInstance (host: Minecraft): an effect that
// lasts a number of ticks.
package net.minecraft.world.effect;

public class MobEffectInstance {
    private final MobEffect effect;
    private int duration;

    /**
     * Amplifier and flags are not stored.
     */
    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible,
            boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
    }

    public MobEffect m_19544_() {
        return this.effect;
    }

    /** Counts down one tick; false once the effect has run out. */
    public boolean tick() {
        return --this.duration > 0;
    }
}
