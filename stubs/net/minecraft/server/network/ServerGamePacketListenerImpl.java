// Stand-in for net.minecraft.server.network.ServerGamePacketListenerImpl (host: Minecraft): a
// player's connection; packets are handed to the client in the same process.
package net.minecraft.server.network;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
    public final ServerPlayer f_9743_;

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.f_9743_ = player;
    }

    public void m_9829_(Packet<?> packet) {
        ClientLevel.handle(packet);
    }
}
