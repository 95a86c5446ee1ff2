/*
 * Server boss bar with a progress overlay that also carries an integer render type, kept in step
 * on clients through S2CBossBar messages keyed by m_18860_(). A player gets a Display message when
 * added and a Remove message when removed, and a changed type is sent as Display to all players.
 */
package com.brirotix.roaring_knight.util;

import com.brirotix.roaring_knight.network.Messages;
import com.brirotix.roaring_knight.network.S2CBossBar;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.BossEvent;

public class BossBarUtils extends ServerBossEvent {
    private int renderType;
    public BossBarUtils(Component component, BossEvent.BossBarColor bossBarColor, boolean dark, int renderType) {
        super(component, bossBarColor, BossEvent.BossBarOverlay.PROGRESS);
        this.m_7003_(dark);
        this.renderType = renderType;
    }

    public void setRenderType(int renderType) {
        // Setting the same value again sends nothing; a change goes through
        // Messages.sendToAllPlayers, not only to this bar's players.
        if (renderType != this.renderType) {
            this.renderType = renderType;
            Messages.sendToAllPlayers(new S2CBossBar.Display(m_18860_(), renderType));
        }
    }

    public int getRenderType() {
        return this.renderType;
    }

    @Override
    public void m_6543_(ServerPlayer serverPlayer) {
        // Sent before the super call, so the render type goes out ahead of anything the super call
        // sends.
        Messages.sendToPlayer(new S2CBossBar.Display(m_18860_(), this.renderType), serverPlayer);
        super.m_6543_(serverPlayer);
    }

    @Override
    public void m_6539_(ServerPlayer serverPlayer) {
        Messages.sendToPlayer(new S2CBossBar.Remove(m_18860_(), this.renderType), serverPlayer);
        super.m_6539_(serverPlayer);
    }
}
