package com.brirotix.roaring_knight.content.event;

import com.brirotix.roaring_knight.content.gui.ModBossBar;
import com.brirotix.roaring_knight.content.gui.RenderBossBarManager;

import net.minecraftforge.client.event.CustomizeGuiOverlayEvent;
import net.minecraftforge.common.MinecraftForge;

/**
 * register() must be called explicitly, or the boss bar listener is never added to the Forge bus.
 */
public class ClientEvent {
    public static void register() {
        // 注册Boss血条渲染事件监听器
        MinecraftForge.EVENT_BUS.addListener(ClientEvent::renderBossOverlay);
    }

    /**
     * 拦截并重写原版Boss血条渲染逻辑
     * @param event Boss进度条渲染事件
     */
    public static void renderBossOverlay(CustomizeGuiOverlayEvent.BossEventProgress event) {
        // 检查当前Boss的渲染类型配置是否存在
        if (RenderBossBarManager.bossBarRenderTypes.containsKey(event.getBossEvent().m_18860_())) {
            // 获取当前Boss对应的自定义GUI类型
            final int finGUIType = RenderBossBarManager.bossBarRenderTypes.get(event.getBossEvent().m_18860_());

            // 查找匹配的自定义血条实现
            final ModBossBar usingBossGUI = ModBossBar.customBossBars.getOrDefault(finGUIType, null);
            // A render type with no matching custom bar returns before cancelling, so the vanilla
            // bar still draws instead of leaving the boss with no bar.
            if(usingBossGUI == null){
                return;
            }

            // 取消原版血条渲染并执行自定义渲染
            event.setCanceled(true);
            // Cancel comes first so vanilla drawing is suppressed even if the custom renderer
            // draws nothing.
            usingBossGUI.renderBossBar(event);
        }
    }
}
