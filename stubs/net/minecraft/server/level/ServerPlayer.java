// Stand-in for net.minecraft.server.level.ServerPlayer (host: Minecraft): the server side of the
// player, with its connection, advancements and chat.
package net.minecraft.server.level;

import net.minecraft.network.chat.Component;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final ServerGamePacketListenerImpl f_8906_ = new ServerGamePacketListenerImpl(this);
    private final PlayerAdvancements advancements = new PlayerAdvancements(this);

    public ServerPlayer(ServerLevel level, String name) {
        super(level, name);
    }

    public PlayerAdvancements m_8960_() {
        return this.advancements;
    }

    /**
     * Printed here; Minecraft sends it to the client.
     */
    @Override
    public void m_213846_(Component message) {
        System.out.println("[chat] " + this + ": " + message.getString());
    }
}
