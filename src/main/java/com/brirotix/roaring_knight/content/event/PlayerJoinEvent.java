/*
 * Grants a fixed advancement to a player on every login, and does so on the server only. The
 * subscriber annotation registers the static handler under the mod id. The handler builds the
 * advancement's resource location and looks it up through the server. It then passes the result,
 * with the criterion name "root_roaring_knight", to the object returned by m_8960_.
 */
package com.brirotix.roaring_knight.content.event;

import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "xbbsroaringknightmod")
public class PlayerJoinEvent {

    /**
     * 监听玩家登录事件：玩家每次登录时授予根成就
     * @param event 玩家登录事件（包含登录的玩家实体信息）
     */
    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        Player player = event.getEntity();

        // 仅在服务端处理成就
        if (!player.m_9236_().m_5776_() && player instanceof ServerPlayer serverPlayer) {
            MinecraftServer server = serverPlayer.m_20194_();

            // 成就ID（需与注册的成就保持一致）
            ResourceLocation advId = ResourceLocation.fromNamespaceAndPath(
                    "xbbsroaringknightmod",
                    "root_roaring_knight"
            );

            // 获取并授予成就
            Advancement advancement = server.m_129889_().m_136041_(advId);
            // The lookup can return null; the grant is then skipped quietly instead of failing the
            // login.
            if (advancement != null) {
                serverPlayer.m_8960_().m_135988_(advancement, "root_roaring_knight");
            }
        }
    }

}
