// Stand-in for net.minecraftforge.network.PacketDistributor (host: Forge): picks who receives a message sent on a channel.
package net.minecraftforge.network;

import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.server.level.ServerPlayer;

public class PacketDistributor<T> {
    /** One player. */
    public static final PacketDistributor<ServerPlayer> PLAYER =
            new PacketDistributor<>(player -> String.valueOf(player.get()));
    /** Every player on the server. */
    public static final PacketDistributor<Void> ALL = new PacketDistributor<>(none -> "all");

    private final Function<Supplier<T>, String> describe;

    private PacketDistributor(Function<Supplier<T>, String> describe) {
        this.describe = describe;
    }

    public PacketTarget with(Supplier<T> input) {
        return new PacketTarget(() -> describe.apply(input));
    }

    public PacketTarget noArg() {
        return new PacketTarget(() -> describe.apply(() -> null));
    }

    /** A resolved set of receivers. */
    public static class PacketTarget {
        private final Supplier<String> description;

        PacketTarget(Supplier<String> description) {
            this.description = description;
        }

        /** Host side: "all" or the receiving player's name. */
        public String describe() {
            return description.get();
        }
    }
}
