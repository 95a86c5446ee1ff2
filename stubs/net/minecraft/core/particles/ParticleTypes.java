// Stand-in for net.minecraft.core.particles.ParticleTypes (host: Minecraft): the vanilla particle types the mod uses.
package net.minecraft.core.particles;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public class ParticleTypes {
    private static final Map<ResourceLocation, ParticleType<?>> VANILLA = new LinkedHashMap<>();

    public static final SimpleParticleType f_123748_ = register("heart", new SimpleParticleType(false)); // HEART

    private static <T extends ParticleType<?>> T register(String name, T type) {
        VANILLA.put(ResourceLocation.withDefaultNamespace(name), type);
        return type;
    }

    /** Host: the vanilla types by id, for the built-in particle registry to hold. */
    public static Map<ResourceLocation, ParticleType<?>> vanillaTypes() {
        return Collections.unmodifiableMap(VANILLA);
    }
}
