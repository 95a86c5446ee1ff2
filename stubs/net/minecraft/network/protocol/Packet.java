// Stand-in for net.minecraft.network.protocol.Packet (host: Minecraft).
package net.minecraft.network.protocol;

/**
 * Empty, unlike the game's, which declares write and handle.
 */
public interface Packet<T> {
}
