/*
 * Keeps one static list of UUIDs, taken from m_20148_, shared by every caller; shouldBlockJump
 * reports whether an entity's UUID is present.
 */
package com.brirotix.roaring_knight.content.entity.custom;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;

public class RoaringKnightBanJumpManager {
    private static final List<UUID> blockedList = new ArrayList<>();

    public static void blockJump(LivingEntity livingEntity){
        blockedList.add(livingEntity.m_20148_());
    }

    public static void enableJump(LivingEntity livingEntity){
        // remove drops a single matching entry, so two blockJump calls for one entity need two
        // enableJump calls to clear it.
        blockedList.remove(livingEntity.m_20148_());
    }

    public static boolean shouldBlockJump(LivingEntity livingEntity){
        return blockedList.contains(livingEntity.m_20148_());
    }
}
