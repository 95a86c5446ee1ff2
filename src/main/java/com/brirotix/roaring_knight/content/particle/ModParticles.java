/*
 * Declares the mod's particle types in a DeferredRegister under the xbbsroaringknightmod
 * namespace. The entries resolve only after register attaches it to an event bus and registration
 * runs. Five are SimpleParticleType with no extra data. Two carry option classes that supply their
 * codec and deserializer, and those classes in turn fetch their type from here with get().
 */
package com.brirotix.roaring_knight.content.particle;

import com.mojang.serialization.Codec;
import com.brirotix.roaring_knight.content.particle.custom.KnifeDanceParticleOption;
import com.brirotix.roaring_knight.content.particle.custom.RudeBusterParticleOptions;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModParticles {

    public static final DeferredRegister<ParticleType<?>> PARTICLE_TYPES = DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "xbbsroaringknightmod");

    /**
     * Every simple type here passes true to its constructor, whereas the two typed entries below
     * pass false.
     */
    public static final RegistryObject<SimpleParticleType> ROARING_KNIGHT_ABSORB = PARTICLE_TYPES.register(
            "roaring_knight_absorb", () -> new SimpleParticleType(true));

    public static final RegistryObject<SimpleParticleType> ROARING_KNIGHT_RELEASE = PARTICLE_TYPES.register(
            "roaring_knight_release", () -> new SimpleParticleType(true));

    public static final RegistryObject<SimpleParticleType> ROARING_KNIGHT_SHOOT = PARTICLE_TYPES.register(
            "roaring_knight_shoot", () -> new SimpleParticleType(true));

    public static final RegistryObject<SimpleParticleType> ROARING_KNIGHT_KNIFE_SHADOW = PARTICLE_TYPES.register(
            "roaring_knight_knife_shadow", () -> new SimpleParticleType(true));

    public static final RegistryObject<SimpleParticleType> MAKE_FOUNTAIN_FLASH = PARTICLE_TYPES.register(
            "make_fountain_flash", () -> new SimpleParticleType(true));

    /**
     * An anonymous subclass is needed because the codec is supplied by overriding m_7652_. The
     * deserializer passed to the constructor covers command text and network reads.
     */
    public static final RegistryObject<ParticleType<KnifeDanceParticleOption>> KNIFE_DANCE_PARTICLE = PARTICLE_TYPES.register("knife_dance",
            () -> new ParticleType<>(false, KnifeDanceParticleOption.DESERIALIZER) {
                @Override
                public Codec<KnifeDanceParticleOption> m_7652_() {
                    return KnifeDanceParticleOption.CODEC;
                }
            });


    /**
     * Follows the same pattern as knife_dance, backed by RudeBusterParticleOptions' codec and
     * deserializer.
     */
    public static final RegistryObject<ParticleType<RudeBusterParticleOptions>> RUDE_BUSTER = PARTICLE_TYPES.register("rude_buster",
            () -> new ParticleType<>(false, RudeBusterParticleOptions.DESERIALIZER) {
                @Override
                public Codec<RudeBusterParticleOptions> m_7652_() {
                    return RudeBusterParticleOptions.CODEC;
                }
            });

    /**
     * Call this with the event bus during setup, before any RegistryObject here is read with
     * get().
     */
    public static void register(IEventBus eventBus) {
        PARTICLE_TYPES.register(eventBus);
    }


}
