// Stand-in for net.minecraft.world.BossEvent (host: Minecraft): a boss bar's id, name, progress
// and look.
package net.minecraft.world;

import java.util.UUID;

import net.minecraft.network.chat.Component;

public abstract class BossEvent {
    private final UUID id;
    protected Component f_18840_;
    protected float f_146638_ = 1.0F;
    protected BossBarColor f_18841_;
    protected BossBarOverlay f_18842_;
    protected boolean f_18843_;

    public BossEvent(UUID id, Component name, BossBarColor color, BossBarOverlay overlay) {
        this.id = id;
        this.f_18840_ = name;
        this.f_18841_ = color;
        this.f_18842_ = overlay;
    }

    public UUID m_18860_() {
        return this.id;
    }

    public Component m_18861_() {
        return this.f_18840_;
    }

    public void m_6456_(Component name) {
        this.f_18840_ = name;
    }

    public float m_142717_() {
        return this.f_146638_;
    }

    public void m_142711_(float progress) {
        this.f_146638_ = progress;
    }

    /**
     * The real setter returns the event itself for chaining; this one returns nothing.
     */
    public void m_7003_(boolean darkenScreen) {
        this.f_18843_ = darkenScreen;
    }

    public enum BossBarColor {
        PINK,
        BLUE,
        RED,
        GREEN,
        YELLOW,
        PURPLE,
        WHITE
    }

    public enum BossBarOverlay {
        PROGRESS,
        NOTCHED_6,
        NOTCHED_10,
        NOTCHED_12,
        NOTCHED_20
    }
}
