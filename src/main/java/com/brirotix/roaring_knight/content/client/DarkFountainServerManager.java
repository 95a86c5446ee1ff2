package com.brirotix.roaring_knight.content.client;

import com.brirotix.roaring_knight.content.entity.custom.RoaringKnightBaseballEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Server half of the dark fountain: each queued fountain fires when the game time reaches its
 * tick, by placing a RoaringKnightBaseballEntity on top of the fountain block. The baseball then
 * turns itself into the Roaring Knight. The queue is kept in memory only, so fountains still
 * waiting when the server stops are lost.
 */
@Mod.EventBusSubscriber(modid = "xbbsroaringknightmod")
public class DarkFountainServerManager {
    /**
     * The queue is a static list, tied to no level or save, and shared by every caller of queue().
     */
    private static final List<PendingFountain> pending = new ArrayList<>();

    private record PendingFountain(BlockPos pos, long fireTick) {}

    /**
     * @param pos      the block the fountain stands on
     * @param fireTick game time at which it fires
     */
    public static void queue(BlockPos pos, long fireTick) {
        // A fireTick that has already passed is not rejected; the fountain just fires on the next
        // server tick.
        pending.add(new PendingFountain(pos, fireTick));
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Checking isEmpty first skips the level lookup on the many ticks with nothing queued.
        if (event.phase != TickEvent.Phase.END || pending.isEmpty()) return;

        MinecraftServer server = event.getServer();
        // The queue keeps no dimension, so fountains fire in the overworld.
        ServerLevel level = server.m_129783_();
        if (level == null) return;
        // fireTick is compared with the overworld's game time, so callers must take it from that
        // same clock.
        long gameTime = level.m_46467_();

        Iterator<PendingFountain> it = pending.iterator();
        while (it.hasNext()) {
            PendingFountain fountain = it.next();
            // Using >= rather than == means a fountain whose exact tick was missed still fires on
            // the next tick.
            if (gameTime >= fountain.fireTick()) {
                // The entry is removed through the iterator before firing, so each fountain fires
                // once and the list is never changed mid-loop.
                it.remove();
                fire(level, fountain.pos());
            }
        }
    }

    private static void fire(ServerLevel level, BlockPos pos) {
        RoaringKnightBaseballEntity baseball = new RoaringKnightBaseballEntity(level);
        // Centred on top of the fountain block.
        baseball.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_() + 1.0, pos.m_123343_() + 0.5);
        level.m_7967_(baseball);
    }
}
