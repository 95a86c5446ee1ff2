// Stand-in for net.minecraft.server.level.ServerBossEvent (host: Minecraft): a boss bar shown to
// a set of players; in single player, adding the local player shows it on the client overlay.
package net.minecraft.server.level;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent;

public class ServerBossEvent extends BossEvent {
    private final Set<ServerPlayer> players = new HashSet<>();

    public ServerBossEvent(Component name, BossBarColor color, BossBarOverlay overlay) {
        super(UUID.randomUUID(), name, color, overlay);
    }

    public void m_6543_(ServerPlayer player) {
        if (this.players.add(player)) {
            // Shown locally for any player, visible flag ignored, unlike the game.
            Minecraft.m_91087_().getBossOverlay().add(this);
        }
    }

    public void m_6539_(ServerPlayer player) {
        if (this.players.remove(player)) {
            Minecraft.m_91087_().getBossOverlay().remove(this.m_18860_());
        }
    }

}
