// Stand-in for net.minecraft.server.MinecraftServer (host: Minecraft): the integrated server of
// single player, holding one level, its players, commands and advancements.
package net.minecraft.server;

import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;

public class MinecraftServer {
    private final PlayerList playerList = new PlayerList();
    private final Commands commands = new Commands();
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();
    /**
     * One level only; the game's server holds one per dimension.
     */
    private final ServerLevel overworld = new ServerLevel(this);

    public ServerLevel m_129783_() {
        return this.overworld;
    }

    public PlayerList m_6846_() {
        return this.playerList;
    }

    public Commands m_129892_() {
        return this.commands;
    }

    public ServerAdvancementManager m_129889_() {
        return this.advancements;
    }
}
