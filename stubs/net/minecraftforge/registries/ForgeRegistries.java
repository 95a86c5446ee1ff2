// Stand-in for net.minecraftforge.registries.ForgeRegistries (host: Forge): the game registries that Forge exposes.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;

/**
 * Registries built here start empty, except particle types, which begin with the game's own types;
 * in Forge these registries already hold the game's own items, entity types and sounds.
 */
public class ForgeRegistries {
    public static final IForgeRegistry<Item> ITEMS = create("item");
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = create("entity_type");
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = create("sound_event");
    public static final IForgeRegistry<ParticleType<?>> PARTICLE_TYPES = vanillaParticles(create("particle_type"));

    private static <V> ForgeRegistry<V> create(String name) {
        ResourceKey<Registry<V>> key = ResourceKey.m_135788_(ResourceLocation.fromNamespaceAndPath("minecraft", name));
        return new ForgeRegistry<>(key);
    }

    /** The game's own particle types are in the registry before any mod registers. */
    private static ForgeRegistry<ParticleType<?>> vanillaParticles(ForgeRegistry<ParticleType<?>> registry) {
        ParticleTypes.vanillaTypes().forEach(registry::register);
        return registry;
    }
}
