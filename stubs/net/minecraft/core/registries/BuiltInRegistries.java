// Stand-in for net.minecraft.core.registries.BuiltInRegistries (host: Minecraft): the game's registry objects.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

public class BuiltInRegistries {
    /** PARTICLE_TYPE: the same registry as ForgeRegistries.PARTICLE_TYPES. */
    public static final Registry<ParticleType<?>> f_257034_ = (Registry<ParticleType<?>>) ForgeRegistries.PARTICLE_TYPES;

    /** CREATIVE_MODE_TAB */
    public static final Registry<CreativeModeTab> f_279662_ = new ForgeRegistry<>(Registries.f_279569_);
}
