/*
 * Carries the start and end points of a knife-dance blade and converts them to and from three
 * forms: an int-stream Codec, command text and network bytes. The codec and network paths store
 * each coordinate as an int in tenths of a block, so finer detail is lost. Command text is read as
 * doubles and written back with one decimal. The particle type it reports comes from ModParticles.
 */
package com.brirotix.roaring_knight.content.particle.custom;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.serialization.Codec;
import com.brirotix.roaring_knight.content.particle.ModParticles;

import java.util.Locale;
import java.util.stream.IntStream;

import net.minecraft.Util;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.phys.Vec3;

public class KnifeDanceParticleOption implements ParticleOptions {
    // Positions are stored as integers in tenths of a block
    public static final Codec<KnifeDanceParticleOption> CODEC = Codec.INT_STREAM
            .comapFlatMap(ints ->
                    Util.m_137539_(ints, 6).map(arr -> new KnifeDanceParticleOption(
                            new Vec3(arr[0] / 10.0f, arr[1] / 10.0f, arr[2] / 10.0f),
                            new Vec3(arr[3] / 10.0f, arr[4] / 10.0f, arr[5] / 10.0f)
                    )),
                    opts -> IntStream.of(
                            (int)(opts.start.f_82479_ * 10), (int)(opts.start.f_82480_ * 10), (int)(opts.start.f_82481_ * 10),
                            (int)(opts.end.f_82479_ * 10), (int)(opts.end.f_82480_ * 10), (int)(opts.end.f_82481_ * 10)
                    )
            );

    public static final ParticleOptions.Deserializer<KnifeDanceParticleOption> DESERIALIZER = new ParticleOptions.Deserializer<>() {
        // Expects six numbers, each preceded by exactly one space. expect and readDouble throw
        // CommandSyntaxException on malformed text. Each value is narrowed to float before the
        // Vec3 is built.
        public KnifeDanceParticleOption m_5739_(ParticleType<KnifeDanceParticleOption> type, StringReader reader) throws CommandSyntaxException {
            reader.expect(' ');
            float sx = (float) reader.readDouble();
            reader.expect(' ');
            float sy = (float) reader.readDouble();
            reader.expect(' ');
            float sz = (float) reader.readDouble();
            reader.expect(' ');
            float ex = (float) reader.readDouble();
            reader.expect(' ');
            float ey = (float) reader.readDouble();
            reader.expect(' ');
            float ez = (float) reader.readDouble();
            return new KnifeDanceParticleOption(new Vec3(sx, sy, sz), new Vec3(ex, ey, ez));
        }

        // Must read in the order toNetwork writes, which is start x, y, z and then end x, y, z,
        // for six ints in total.
        public KnifeDanceParticleOption m_6507_(ParticleType<KnifeDanceParticleOption> type, FriendlyByteBuf buf) {
            Vec3 s = new Vec3(buf.readInt() / 10.0f, buf.readInt() / 10.0f, buf.readInt() / 10.0f);
            Vec3 e = new Vec3(buf.readInt() / 10.0f, buf.readInt() / 10.0f, buf.readInt() / 10.0f);
            return new KnifeDanceParticleOption(s, e);
        }
    };

    private final Vec3 start;
    private final Vec3 end;

    public KnifeDanceParticleOption(Vec3 start, Vec3 end) {
        this.start = start;
        this.end = end;
    }

    public void m_7711_(FriendlyByteBuf buf) {
        toNetwork(start, buf);
        toNetwork(end, buf);
    }

    /**
     * Writes the registry id followed by six coordinates to one decimal. Locale.ROOT keeps the
     * decimal separator a dot whatever the user's locale.
     */
    public String m_5942_() {
        return String.format(Locale.ROOT, "%s %.1f %.1f %.1f %.1f %.1f %.1f",
                BuiltInRegistries.f_257034_.m_7981_(this.m_6012_()), start.f_82479_, start.f_82480_, start.f_82481_, end.f_82479_, end.f_82480_, end.f_82481_
        );
    }

    public ParticleType<KnifeDanceParticleOption> m_6012_() {
        return ModParticles.KNIFE_DANCE_PARTICLE.get();
    }

    public Vec3 getStart() {
        return start;
    }

    public Vec3 getEnd() {
        return end;
    }

    /**
     * Truncates after scaling, so for example 12.34 is written as 123 and read back as 12.3.
     */
    private static void toNetwork(Vec3 vec, FriendlyByteBuf buf) {
        buf.writeInt((int)(vec.f_82479_ * 10));
        buf.writeInt((int)(vec.f_82480_ * 10));
        buf.writeInt((int)(vec.f_82481_ * 10));
    }
}
