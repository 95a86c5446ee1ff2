// Stand-in for net.minecraft.world.effect.MobEffects (host: Minecraft): the effect the mod uses.
package net.minecraft.world.effect;

public class MobEffects {
    public static final MobEffect f_19619_ = new MobEffect("glowing");
}
