// Stand-in for net.minecraft.client.particle.ParticleEngine (host: Minecraft); holds the providers and the live client particles.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import com.mojang.blaze3d.vertex.Tesselator;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import net.minecraft.client.Camera;
import net.minecraft.client.FrameRecord;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;

/**
 * Sprite lists are read from each type's json the first time a particle asks for a sprite, where
 * vanilla loads them all during a resource reload.
 */
public class ParticleEngine {
    private static final Map<ParticleType<?>, ParticleProvider<?>> PROVIDERS = new HashMap<>();

    /** A live particle and the id of the type it was made for. */
    private record Live(Particle particle, String type) {}

    private final List<Live> particles = new ArrayList<>();
    private final List<Live> toAdd = new ArrayList<>();

    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        ParticleProvider<T> create(SpriteSet sprites);
    }

    public static <T extends ParticleOptions> void register(ParticleType<T> type, ParticleProvider<T> provider) {
        PROVIDERS.put(type, provider);
    }

    /** The provider gets the sprites listed in assets/<ns>/particles/<name>.json. */
    public static <T extends ParticleOptions> void register(ParticleType<T> type, SpriteParticleRegistration<T> registration) {
        register(type, registration.create(new Sprites(type)));
    }

    /** Makes the particle for these options with its provider and adds it; no provider, no particle. */
    @SuppressWarnings("unchecked")
    public <T extends ParticleOptions> Particle createParticle(T options, double x, double y, double z, double xd, double yd, double zd) {
        ParticleProvider<T> provider = (ParticleProvider<T>) PROVIDERS.get(options.m_6012_());
        // Vanilla has its own provider for each built-in particle; here any minecraft: type
        // without one gets a plain texture-sheet particle.
        if (provider == null && idOf(options.m_6012_()).startsWith("minecraft:")) provider = VanillaParticle::new;
        if (provider == null) return null;
        Particle particle = provider.m_6966_(options, Minecraft.m_91087_().f_91073_, x, y, z, xd, yd, zd);
        if (particle != null) toAdd.add(new Live(particle, idOf(options.m_6012_())));
        return particle;
    }

    /** tick(): live particles tick and expired ones go; particles added since the last tick join after it. */
    public void tick() {
        for (Live live : particles) live.particle.m_5989_();
        particles.removeIf(live -> !live.particle.m_107276_());
        // No cap applies; vanilla keeps at most 16384 particles per render type and evicts the
        // oldest.
        particles.addAll(toAdd);
        toAdd.clear();
    }

    /** Draws every particle, one batch per render type, into the tesselator (which draws nothing). */
    public void render(Camera camera, float partialTick, TextureManager textures) {
        Map<ParticleRenderType, List<Particle>> batches = new LinkedHashMap<>();
        for (Live live : particles) batches.computeIfAbsent(live.particle.m_7556_(), t -> new ArrayList<>()).add(live.particle);
        Tesselator tesselator = Tesselator.getInstance();
        batches.forEach((type, batch) -> {
            type.m_6505_(tesselator.getBuilder(), textures);
            for (Particle p : batch) p.m_5744_(tesselator.getBuilder(), camera, partialTick);
            type.m_6294_(tesselator);
        });
    }

    /** Host: live particles by type id. */
    public Map<String, Integer> countsByType() {
        Map<String, Integer> counts = new TreeMap<>();
        for (List<Live> list : List.of(particles, toAdd))
            for (Live live : list) if (live.particle.m_107276_()) counts.merge(live.type, 1, Integer::sum);
        return counts;
    }

    private static String idOf(ParticleType<?> type) {
        Object id = BuiltInRegistries.f_257034_.m_7981_(type);
        return String.valueOf(id != null ? id : type);
    }

    /** Minecraft's own particles have providers of Minecraft's; the host gives each a plain sprite. */
    private static final class VanillaParticle extends TextureSheetParticle {
        VanillaParticle(ParticleOptions options, ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
            super(level, x, y, z, xd, yd, zd);
        }

        @Override
        public ParticleRenderType m_7556_() {
            return ParticleRenderType.f_107431_;
        }
    }

    /** The sprites of one particle type, read on first use from its particles/<name>.json. */
    private static final class Sprites implements SpriteSet {
        private final ParticleType<?> type;
        private List<String> textures;

        Sprites(ParticleType<?> type) {
            this.type = type;
        }

        public String get(int age, int lifetime) {
            List<String> list = textures();
            if (list.isEmpty()) return null;
            // Vanilla's sprite set divides by the lifetime unguarded; here a lifetime of 0 or less
            // gives the first sprite.
            int index = lifetime <= 0 ? 0 : (int) ((long) age * (list.size() - 1) / lifetime);
            return list.get(Math.max(0, Math.min(index, list.size() - 1)));
        }

        private List<String> textures() {
            if (textures != null) return textures;
            textures = new ArrayList<>();
            String id = idOf(type);
            int colon = id.indexOf(':');
            String ns = colon < 0 ? "minecraft" : id.substring(0, colon);
            String path = "assets/" + ns + "/particles/" + id.substring(colon + 1) + ".json";
            // Minecraft's own particle types get no sprites here, unlike vanilla, which reads them
            // from the game's assets.
            if (ns.equals("minecraft") || !FrameRecord.assetExists(path)) return textures;
            try (InputStream in = ParticleEngine.class.getClassLoader().getResourceAsStream(path)) {
                com.google.gson.JsonObject json = com.google.gson.JsonParser
                        .parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                if (json.has("textures")) json.getAsJsonArray("textures").forEach(t -> textures.add(t.getAsString()));
            } catch (Exception e) {
                System.out.println("[bad resource] " + path + ": " + e.getMessage());
            }
            return textures;
        }
    }
}
