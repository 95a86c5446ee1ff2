// Stand-in for net.minecraftforge.network.simple.SimpleChannel (host: Forge): a channel of indexed message types, each encoded, decoded and handled.
package net.minecraftforge.network.simple;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private record Entry<M>(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
    }

    private final ResourceLocation name;
    private final String version;
    private final Predicate<String> clientAccepts;
    private final Predicate<String> serverAccepts;
    private final Map<Class<?>, Entry<?>> byType = new LinkedHashMap<>();

    /** Host side: made by NetworkRegistry.newSimpleChannel. */
    public SimpleChannel(ResourceLocation name, String version, Predicate<String> clientAccepts, Predicate<String> serverAccepts) {
        this.name = name;
        this.version = version;
        this.clientAccepts = clientAccepts;
        this.serverAccepts = serverAccepts;
    }

    public <M> void registerMessage(int index, Class<M> messageType, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> messageConsumer) {
        if (byType.containsKey(messageType)) throw new IllegalArgumentException("Message " + messageType + " already registered on " + name);
        for (Entry<?> e : byType.values()) {
            if (e.index() == index) throw new IllegalArgumentException("Index " + index + " already used on " + name + " by " + e.type());
        }
        byType.put(messageType, new Entry<>(index, messageType, encoder, decoder, messageConsumer));
    }

    /**
     * Sends a server-to-client message: it is encoded into a fresh buffer, decoded into a new message
     * on the client side of this single-player process and handed to its handler there.
     */
    @SuppressWarnings("unchecked")
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        Entry<M> entry = (Entry<M>) byType.get(message.getClass());
        if (entry == null) throw new IllegalArgumentException("Unregistered message " + message.getClass() + " on " + name);
        System.out.println("[network] " + message.getClass().getSimpleName() + " -> " + target.describe());
        if (!clientAccepts.test(version) || !serverAccepts.test(version)) return; // the client would not have connected on this channel
        // Unlike Forge, no index byte precedes the encoded message.
        FriendlyByteBuf buf = new FriendlyByteBuf();
        entry.encoder().accept(message, buf);
        M received = entry.decoder().apply(buf);
        NetworkEvent.Context context = new NetworkEvent.Context();
        // The handler runs at once on the sending thread; Forge calls it later on the client's
        // network thread.
        entry.handler().accept(received, () -> context);
    }

    /** Host side. */
    public ResourceLocation getName() {
        return name;
    }

    /** Host side: how many message types are registered. */
    public int getMessageCount() {
        return byType.size();
    }
}
