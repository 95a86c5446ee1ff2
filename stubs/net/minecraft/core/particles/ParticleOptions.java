// Stand-in for net.minecraft.core.particles.ParticleOptions (host: Minecraft): a particle type plus its parameters.
package net.minecraft.core.particles;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.network.FriendlyByteBuf;

public interface ParticleOptions {
    /** getType() */
    ParticleType<?> m_6012_();

    /** writeToNetwork(buf) */
    void m_7711_(FriendlyByteBuf buf);

    /** writeToString(): the id followed by the parameters, as typed in a /particle command. */
    String m_5942_();

    /** Reads options of type T from command text and from the network. */
    interface Deserializer<T extends ParticleOptions> {
        /** fromCommand(type, reader) */
        T m_5739_(ParticleType<T> type, StringReader reader) throws CommandSyntaxException;

        /** fromNetwork(type, buf) */
        T m_6507_(ParticleType<T> type, FriendlyByteBuf buf);
    }
}
