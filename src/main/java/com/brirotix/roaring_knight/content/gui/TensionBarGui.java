/*
 * Draws the local player's tension bar at the start of each GUI render, using the values
 * PlayerTensionPointManager holds for that player. A static displayedPercent moves toward the real
 * value by at most 0.02 per frame, so a jump from 0 to 100 takes 50 frames. eventHandler sets
 * blend and depth state, then draws the logo and the empty frame. It then calls drawTensionValue
 * for the fill, the marker and the number, and finally restores the state.
 */
package com.brirotix.roaring_knight.content.gui;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(value = Dist.CLIENT)
public class TensionBarGui {
    /**
     * Static and never reset here, so the eased value carries over from one frame to the next.
     */
    private static float displayedPercent = 0f;
    private static final float ANIM_SPEED = 0.02f; // 每帧变化量

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void eventHandler(RenderGuiEvent.Pre event) {
        int w = event.getGuiGraphics().m_280182_();
        int h = event.getGuiGraphics().m_280206_();
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        // With no local player the handler returns before touching render state, so there is
        // nothing to restore.
        if (player == null) return;

        // 获取真实紧张值
        float realPercent = PlayerTensionPointManager.getCurrentTensionPoint(player) / 100f;

        // 平滑过渡
        if (displayedPercent < realPercent) {
            // Steps up without passing the target: from 0.50 toward 0.51 gives min(0.52, 0.51) =
            // 0.51.
            displayedPercent = Math.min(displayedPercent + ANIM_SPEED, realPercent);
        } else if (displayedPercent > realPercent) {
            // Mirrors the step up; clamping to the target lets the value land exactly on it, which
            // the full-bar check later relies on.
            displayedPercent = Math.max(displayedPercent - ANIM_SPEED, realPercent);
        }

        RenderSystem.disableDepthTest();
        // 关闭深度写入，绘制完成后恢复
        RenderSystem.depthMask(false);
        RenderSystem.enableBlend();
        RenderSystem.setShader(GameRenderer::m_172817_);
        // Colour uses standard alpha blending, while alpha uses factors ONE and ZERO, so the
        // source alpha is taken unchanged.
        RenderSystem.blendFuncSeparate(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA, GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ZERO);
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);


        // The client player's entry is the copy the server sends, so the bar shows while the
        // server holds an entry for this player.
        if(PlayerTensionPointManager.getIsShowingTensionBar(player)) {
            GuiGraphics gg = event.getGuiGraphics();
            gg.m_280163_(ResourceLocation.fromNamespaceAndPath("xbbsroaringknightmod", "textures/screens/tplogo.png"), w/2-207, h/2-82, 0, 0, 22, 44, 22, 44);
            // The frame is 25x198 at (w/2-180, h/2-114); the fill starts one pixel lower and is
            // 196 high, so it sits inside the frame's top and bottom pixels and is drawn over it.
            gg.m_280163_(ResourceLocation.fromNamespaceAndPath("xbbsroaringknightmod", "textures/screens/tensionbar_empty.png"), w/2-180, h/2-114, 0, 0, 25, 198, 25, 198);
            drawTensionValue(player, w, h, gg, displayedPercent);
        }

        // Runs whether or not the bar was drawn, putting depth and blend back so that later GUI
        // layers are unaffected.
        RenderSystem.depthMask(true);
        RenderSystem.defaultBlendFunc();
        RenderSystem.enableDepthTest();
        RenderSystem.disableBlend();
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
    }

    /**
     * percent is the eased value, so the fill height can lag behind the number, which is read
     * straight from the stored tension.
     */
    public static void drawTensionValue(Player player, int w, int h, GuiGraphics guiGraphics, float percent) {
        int maxHeight = 196; // 填充贴图高度
        // Truncates: 0.5 gives 98 px and 0.999 gives 195.
        int fullHeight = (int) (percent * maxHeight);
        int x = w/2-180;
        int startY = h/2-113;
        // The fill grows from the bottom: at 98 px both drawY offset and texY are 98, so only the
        // lower half of the fill texture shows, in the lower half of the bar.
        int drawY = startY + (maxHeight-fullHeight);
        int texY = maxHeight - fullHeight;

        // 绘制填充条纹理
        if(percent != 1) {
            guiGraphics.m_280163_(ResourceLocation.fromNamespaceAndPath("xbbsroaringknightmod", "textures/screens/tensionbar_fulling_orange.png"), x, drawY, 0, texY, 25, fullHeight, 25, maxHeight);
        } else {
            // Reached only when percent is exactly 1.0, which the clamped easing allows once the
            // stored value is 100.
            guiGraphics.m_280163_(ResourceLocation.fromNamespaceAndPath("xbbsroaringknightmod", "textures/screens/tensionbar_fulling_yellow.png"), x, drawY, 0, texY, 25, fullHeight, 25, maxHeight);
        }

        // 在填充条顶部上方绘制tensionmarker.png（19x2）
        if (fullHeight >= 23 && fullHeight <= maxHeight-24) {
            // Shown only for fill heights 23 through 172 (196-24), which keeps it clear of the
            // bar's ends; at 98 px it sits 2 px above the fill top.
            ResourceLocation markerTex = ResourceLocation.fromNamespaceAndPath("xbbsroaringknightmod", "textures/screens/tensionmarker.png");
            int markerW = 19;
            int markerH = 2;
            // (25-19)/2 = 3 centres the 19 px marker in the 25 px bar.
            int markerX = x + (25-markerW)/2;
            int markerY = drawY - 2; // 往上2个像素
            guiGraphics.m_280163_(markerTex, markerX, markerY, 0, 0, markerW, markerH, markerW, markerH);
        }

        // 绘制文本
        if(percent != 1) {
            // Uses the stored value rather than the eased percent, so the number jumps while the
            // fill animates.
            int currentTension = PlayerTensionPointManager.getCurrentTensionPoint(player);
            String valueText = String.valueOf(currentTension);
            Font font = Minecraft.m_91087_().f_91062_;
            PoseStack pose = guiGraphics.m_280168_();
            // Paired with the pop below, so the 1.8 scale does not leak into later GUI drawing.
            pose.m_85836_();

            float scale = 1.8f;
            // Positions below are divided by the scale so they land at the intended screen pixels:
            // with w=854, (427-206)/1.8 = 122.7, truncated to 122, which is 219.6 on screen.
            pose.m_85841_(scale, scale, 1.0f);

            // 计算文本位置
            int textX1 = (int)((w / 2.0f - 206) / scale);
            int textY1 = (int)((h / 2.0f - 37) / scale);
            int textX2 = (int)((w / 2.0f - 201) / scale);
            int textY2 = (int)((h / 2.0f - 20) / scale);

            guiGraphics.m_280614_(font, Component.m_237113_(valueText), textX1, textY1, 0xFFFFFF, true);
            guiGraphics.m_280614_(font, Component.m_237113_("%"), textX2, textY2, 0xFFFFFF, true);

            pose.m_85849_();
        } else {
            Font font = Minecraft.m_91087_().f_91062_;
            PoseStack pose = guiGraphics.m_280168_();
            pose.m_85836_();

            float scale = 1.8f;
            pose.m_85841_(scale, scale, 1.0f);

            int textX1 = (int)((w / 2.0f - 206) / scale);
            int textY1 = (int)((h / 2.0f - 37) / scale);
            int textX2 = (int)((w / 2.0f - 201) / scale);
            int textY2 = (int)((h / 2.0f - 20) / scale);
            // At full the letters M, A, X stack downward, each 17 px lower and 5 px further right
            // than the one before.
            int textX3 = (int)((w / 2.0f - 196) / scale);
            int textY3 = (int)((h / 2.0f - 3) / scale);

            guiGraphics.m_280614_(font, Component.m_237113_("M"), textX1, textY1, 0xFFFF00, true);
            guiGraphics.m_280614_(font, Component.m_237113_("A"), textX2, textY2, 0xFFFF00, true);
            guiGraphics.m_280614_(font, Component.m_237113_("X"), textX3, textY3, 0xFFFF00, true);

            pose.m_85849_();
        }
    }
}
