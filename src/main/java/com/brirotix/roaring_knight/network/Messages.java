package com.brirotix.roaring_knight.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * The mod's own network channel. register() must be called once during mod setup, before any
 * message is sent; the ids follow the order of registration, so both sides must register the
 * same messages in the same order.
 */
public class Messages {
    private static final String PROTOCOL_VERSION = "1.0";

    private static final SimpleChannel INSTANCE = NetworkRegistry.newSimpleChannel(
            ResourceLocation.fromNamespaceAndPath("xbbsroaringknightmod", "messages"),
            () -> PROTOCOL_VERSION,
            s -> true,
            s -> true);

    /**
     * The counter starts at 0, so the four messages below get ids 0 to 3 in order. Inserting a new
     * message shifts every id after it.
     */
    private static int packetId = 0;

    private static int id() {
        return packetId++;
    }

    public static void register() {
        // Each message uses its toBytes to write, its buffer constructor to read, and handle to
        // act on arrival.
        INSTANCE.registerMessage(id(), S2CShowDarkFountain.class,
                S2CShowDarkFountain::toBytes, S2CShowDarkFountain::new, S2CShowDarkFountain::handle);
        INSTANCE.registerMessage(id(), S2CBossBar.Display.class,
                S2CBossBar.Display::toBytes, S2CBossBar.Display::new, S2CBossBar.Display::handle);
        INSTANCE.registerMessage(id(), S2CBossBar.Remove.class,
                S2CBossBar.Remove::toBytes, S2CBossBar.Remove::new, S2CBossBar.Remove::handle);
        INSTANCE.registerMessage(id(), S2CTensionPoint.class,
                S2CTensionPoint::toBytes, S2CTensionPoint::new, S2CTensionPoint::handle);
    }

    /**
     * This sends to every connected player, whatever dimension they are in.
     */
    public static <MSG> void sendToAllPlayers(MSG message) {
        INSTANCE.send(PacketDistributor.ALL.noArg(), message);
    }

    /**
     * This reaches only the given player.
     */
    public static <MSG> void sendToPlayer(MSG message, ServerPlayer player) {
        INSTANCE.send(PacketDistributor.PLAYER.with(() -> player), message);
    }
}
