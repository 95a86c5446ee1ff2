/*
 * Carries one float, size, for the rude buster particle through three encodings that must agree:
 * the CODEC field "size", command text of a space then a float, and a single float written by
 * m_7711_ and read back by the deserializer.
 */
package com.brirotix.roaring_knight.content.particle.custom;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.brirotix.roaring_knight.content.particle.ModParticles;

import java.util.Locale;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.FriendlyByteBuf;

/**
 * Particle options for the RudeBuster
 * Includes size for different specialized RudeBusters
 */
public record RudeBusterParticleOptions(float size) implements ParticleOptions {
    
    /**
     * The "size" field is required, so data lacking it or holding a non-number fails to decode
     * instead of defaulting.
     */
    public static final Codec<RudeBusterParticleOptions> CODEC = RecordCodecBuilder.create(instance ->
            instance.group(
                    Codec.FLOAT.fieldOf("size").forGetter(opts -> opts.size)
            ).apply(instance, RudeBusterParticleOptions::new)
    );

    public static final ParticleOptions.Deserializer<RudeBusterParticleOptions> DESERIALIZER =
            new ParticleOptions.Deserializer<RudeBusterParticleOptions>() {
                @Override
                public RudeBusterParticleOptions m_5739_(ParticleType<RudeBusterParticleOptions> particleType, StringReader stringReader) throws CommandSyntaxException {
                    // The size must follow after one space; expect and readFloat throw
                    // CommandSyntaxException otherwise, so no default size exists.
                    stringReader.expect(' ');
                    float size = stringReader.readFloat();
                    return new RudeBusterParticleOptions(size);
                }

                /**
                 * Decodes particle options data from a packet buffer.
                 */
                @Override
                public RudeBusterParticleOptions m_6507_(ParticleType<RudeBusterParticleOptions> particleType, FriendlyByteBuf buffer) {
                    // Reads exactly the one float m_7711_ writes; adding a field means changing
                    // both in the same order.
                    return new RudeBusterParticleOptions(buffer.readFloat());
                }
            };

    @Override
    public ParticleType<RudeBusterParticleOptions> m_6012_() {
        return ModParticles.RUDE_BUSTER.get();
    }

    @Override
    public void m_7711_(FriendlyByteBuf buffer) {
        buffer.writeFloat(size);
    }

    @Override
    public String m_5942_() {
        // Locale.ROOT keeps a dot as decimal separator; the size is rounded to two places after
        // the type's registry key, so 99 prints as 99.00 and 1.234 as 1.23.
        return String.format(Locale.ROOT, "%s %.2f",
                BuiltInRegistries.f_257034_.m_7981_(this.m_6012_()), size);
    }
}
