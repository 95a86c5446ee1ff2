package com.brirotix.roaring_knight.content.gui;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.BossEvent;
import net.minecraftforge.client.event.CustomizeGuiOverlayEvent;

/**
 * A custom boss bar look, chosen by the render type a boss sends (see RenderBossBarManager).
 * Bars are put into customBossBars during client setup; a type with no bar keeps the vanilla one.
 */
public class ModBossBar {
    /**
     * Render type to bar; type 0 is the Roaring Knight's.
     */
    public static Map<Integer, ModBossBar> customBossBars = new HashMap<>();

    /**
     * The fill is drawn from the left edge of the progress texture, so both textures are laid out
     * at WIDTH by HEIGHT.
     */
    private static final ResourceLocation BACKGROUND = ResourceLocation.fromNamespaceAndPath("xbbsroaringknightmod", "textures/gui/boss_bar_background.png");
    private static final ResourceLocation PROGRESS = ResourceLocation.fromNamespaceAndPath("xbbsroaringknightmod", "textures/gui/boss_bar_progress.png");

    // Same size as the vanilla bar, so it fits the slot the event gives.
    private static final int WIDTH = 182;
    private static final int HEIGHT = 5;

    public ModBossBar() {
    }

    /**
     * Draws the background, a fill as wide as the progress, and the boss name just above the bar.
     * For example progress 0.5 fills 91 of 182 pixels.
     */
    public void renderBossBar(CustomizeGuiOverlayEvent.BossEventProgress event) {
        GuiGraphics gg = event.getGuiGraphics();
        BossEvent boss = event.getBossEvent();
        int x = event.getX();
        int y = event.getY();

        // The clamp keeps an out-of-range progress from drawing past the bar or giving a negative
        // width.
        float progress = Math.max(0.0F, Math.min(1.0F, boss.m_142717_()));
        // The cast truncates: 0.999 gives 181 pixels, and only 1.0 fills all 182.
        int fillWidth = (int) (progress * WIDTH);

        gg.m_280163_(BACKGROUND, x, y, 0, 0, WIDTH, HEIGHT, WIDTH, HEIGHT);
        // At zero progress, only the background is drawn.
        if (fillWidth > 0) {
            gg.m_280163_(PROGRESS, x, y, 0, 0, fillWidth, HEIGHT, WIDTH, HEIGHT);
        }

        Font font = Minecraft.m_91087_().f_91062_;
        // The name sits 9 pixels above the top of the bar, in white.
        gg.m_280614_(font, boss.m_18861_(), x, y - 9, 0xFFFFFF, true);
    }
}
