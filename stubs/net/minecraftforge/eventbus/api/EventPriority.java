// Stand-in for net.minecraftforge.eventbus.api.EventPriority (host: Forge EventBus): listener order, HIGHEST runs first.
package net.minecraftforge.eventbus.api;

public enum EventPriority {
    HIGHEST, HIGH, NORMAL, LOW, LOWEST
}
