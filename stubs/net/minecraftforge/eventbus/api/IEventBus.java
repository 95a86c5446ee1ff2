// Stand-in for net.minecraftforge.eventbus.api.IEventBus (host: Forge EventBus): register listeners and post events.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** A Class registers its static @SubscribeEvent methods, any other object its instance ones. */
    void register(Object target);

    /** The event type of a lambda cannot be read, so the listener sees every event its parameter type accepts. */
    <T extends Event> void addListener(Consumer<T> consumer);

    /** Returns true if a listener cancelled the event. */
    boolean post(Event event);
}
