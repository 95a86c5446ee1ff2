package com.brirotix.roaring_knight.content.gui;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import com.brirotix.roaring_knight.network.Messages;
import com.brirotix.roaring_knight.network.S2CTensionPoint;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;

/**
 * Static state keyed by UUID with plain HashMaps: the server's entries, and the client's copy that
 * the server sends each player. Each map is used on its own side's thread only. Entries persist
 * until cleared explicitly.
 */
public class PlayerTensionPointManager {
    // 存储玩家UUID到当前紧张点的映射
    private static final Map<UUID, Integer> playerTensionPoint = new HashMap<>();
    // 客户端收到的紧张点副本
    private static final Map<UUID, Integer> clientTensionPoint = new HashMap<>();
    /**
     * Upper clamp for stored values; the GUI divides by 100, so changing this also changes the bar
     * scale.
     */
    public static final int maxTension = 100;

    /**
     * 初始化指定实体的紧张点
     * 仅当实体为ServerPlayer时生效
     * @param entity 需要初始化的生物实体
     */
    public static void initTensionPoint(LivingEntity entity) {
        // Non-player entities are ignored, so only ServerPlayer ids ever get entries.
        if (entity instanceof ServerPlayer player) {
            UUID playerId = entity.m_20148_();
            // 初始化紧张点为0
            playerTensionPoint.put(playerId, 0);
            Messages.sendToPlayer(new S2CTensionPoint(playerId, 0), player);
        }
    }

    /**
     * 清除指定实体的紧张点记录
     * @param entity 需要清除的生物实体
     */
    public static void clearTensionPoint(LivingEntity entity) {
        // Removing a missing id is a no-op, so this is safe for any entity; only a removal is sent.
        if (playerTensionPoint.remove(entity.m_20148_()) != null && entity instanceof ServerPlayer player) {
            Messages.sendToPlayer(new S2CTensionPoint(player.m_20148_(), -1), player);
        }
    }

    /**
     * 设置指定实体的当前紧张点
     * 自动限制数值在0-100范围内
     * @param entity 目标生物实体
     * @param value 要设置的紧张点值（会被限制在0-100之间）
     */
    public static void setCurrentTensionPoint(LivingEntity entity, int value) {
        if (entity instanceof ServerPlayer player) {
            UUID playerId = entity.m_20148_();
            // 确保紧张点值在有效范围内
            final int finalValue = Math.max(0,Math.min(value,maxTension));
            playerTensionPoint.put(playerId, finalValue);
            Messages.sendToPlayer(new S2CTensionPoint(playerId, finalValue), player);
        }
    }

    /**
     * 获取指定实体的当前紧张点
     * @param entity 目标生物实体
     * @return 若存在记录则返回对应值，否则返回0
     */
    public static int getCurrentTensionPoint(LivingEntity entity) {
        // Unknown ids read as 0, which cannot be told apart from an initialised 0.
        return tensionPoints(entity).getOrDefault(entity.m_20148_(), 0);
    }

    /**
     * 检查指定实体是否已被初始化紧张点
     * @param entity 目标生物实体
     * @return 若已初始化返回true，否则false
     */
    public static boolean getIsShowingTensionBar(LivingEntity entity) {

        // Presence of the key, not its value, decides whether the bar is shown.
        return tensionPoints(entity).containsKey(entity.m_20148_());
    }

    /**
     * A client-side entity reads the copy the server sent, a server-side one the server's map.
     */
    private static Map<UUID, Integer> tensionPoints(LivingEntity entity) {
        return entity.m_9236_().f_46443_ ? clientTensionPoint : playerTensionPoint;
    }

    /**
     * Keeps the client's copy of a player's tension point as the server sent it; a negative value
     * removes the entry.
     */
    public static void setClientTensionPoint(UUID playerId, int value) {
        if (value < 0) {
            clientTensionPoint.remove(playerId);
        } else {
            clientTensionPoint.put(playerId, value);
        }
    }
}
