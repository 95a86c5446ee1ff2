/*
 * Public static map from boss-event UUID to the bar type that ClientEvent renders.
 */
package com.brirotix.roaring_knight.content.gui;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class RenderBossBarManager {
    public static Map<UUID,Integer> bossBarRenderTypes = new HashMap<>();
}
