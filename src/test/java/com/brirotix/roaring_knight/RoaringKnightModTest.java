/*
 * Builds a Game, takes its printed report, and checks that exactly one mod id is loaded and that
 * the report lists the expected items, entity types with an attribute count, sound events,
 * particle types, creative tab contents and network message count. Each check is a substring
 * match, so extra text is allowed, but each expected part must match exactly, order and separators
 * included.
 */
package com.brirotix.roaring_knight;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraftforge.fml.ModLoader;

class RoaringKnightModTest {
    @Test
    void modLoadsThroughItsStartAndRegistersEverything() {
        String printed = new Game().output();

        // List equality, so ModLoader must know this one mod id and no other once the Game is
        // built.
        assertEquals(List.of("xbbsroaringknightmod"), ModLoader.getModIds());
        // The whole report is the failure message, so a mismatch shows what was actually printed;
        // the ids are expected in sorted order.
        assertTrue(printed.contains("10 items: [xbbsroaringknightmod:defeat_roaring_knight_advancement, "
                + "xbbsroaringknightmod:heal_prayer, xbbsroaringknightmod:knife, xbbsroaringknightmod:kris_sword, "
                + "xbbsroaringknightmod:roaring_knight_spawn_egg, xbbsroaringknightmod:root_advancement, "
                + "xbbsroaringknightmod:shadow_crystal, xbbsroaringknightmod:spawn_roaring_knight_advancement, "
                + "xbbsroaringknightmod:susie_axe, xbbsroaringknightmod:ultra_heal]"), printed);
        // The attribute count must follow on the next line, indented two spaces, directly after
        // the closing bracket.
        assertTrue(printed.contains("20 entity types: [xbbsroaringknightmod:blade_hallway, xbbsroaringknightmod:board_rend, "
                + "xbbsroaringknightmod:crystal_barrage, xbbsroaringknightmod:crystal_barrage_split, "
                + "xbbsroaringknightmod:crystal_nova, xbbsroaringknightmod:knife_dance, "
                + "xbbsroaringknightmod:knife_dance_circle, xbbsroaringknightmod:roar_ball_end, "
                + "xbbsroaringknightmod:roar_ball_start, xbbsroaringknightmod:roaring_knight, "
                + "xbbsroaringknightmod:roaring_knight_baseball, xbbsroaringknightmod:roaring_knight_baseball_shadow, "
                + "xbbsroaringknightmod:roaring_knight_shadow, xbbsroaringknightmod:roaring_knight_slash, "
                + "xbbsroaringknightmod:roaring_knight_slash_big, xbbsroaringknightmod:rude_buster, "
                + "xbbsroaringknightmod:sanguine_plate, xbbsroaringknightmod:sanguine_slash, "
                + "xbbsroaringknightmod:sanguine_slash_single, xbbsroaringknightmod:shoot_light]\n  with attributes: 17"));
        // Only the count and the first sound id are pinned; the rest of the list is not checked.
        assertTrue(printed.contains("19 sound events: [xbbsroaringknightmod:black_knife, "));
        assertTrue(printed.contains("7 particle types: [xbbsroaringknightmod:knife_dance, xbbsroaringknightmod:make_fountain_flash, "
                + "xbbsroaringknightmod:roaring_knight_absorb, xbbsroaringknightmod:roaring_knight_knife_shadow, "
                + "xbbsroaringknightmod:roaring_knight_release, xbbsroaringknightmod:roaring_knight_shoot, "
                + "xbbsroaringknightmod:rude_buster]"));
        // Tab entries are in display order, not sorted, and each is prefixed with a count of 1.
        assertTrue(printed.contains("creative tab xbbsroaringknightmod:xbb_roaring_knight_items_tab 'Roaring Knight': "
                + "[1 xbbsroaringknightmod:roaring_knight_spawn_egg, 1 xbbsroaringknightmod:susie_axe, "
                + "1 xbbsroaringknightmod:ultra_heal, 1 xbbsroaringknightmod:heal_prayer, 1 xbbsroaringknightmod:kris_sword, "
                + "1 xbbsroaringknightmod:knife, 1 xbbsroaringknightmod:shadow_crystal]"));
        assertTrue(printed.contains("network channel xbbsroaringknightmod:messages: 4 messages"));
    }
}
