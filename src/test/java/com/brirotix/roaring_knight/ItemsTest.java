/*
 * Tests the mod's items as a player uses them: each test gives an item, optionally sets up a
 * tension entry, runs use actions and then checks tension, health, entities, particles, sounds and
 * chat. The numbers show the costs: the axe spends 50, the ultra heal 90 and the heal prayer 32,
 * and one point less is refused.
 */
package com.brirotix.roaring_knight;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.brirotix.roaring_knight.content.entity.ModEntities;
import com.brirotix.roaring_knight.content.entity.custom.RoaringKnightBaseballEntity;
import com.brirotix.roaring_knight.content.entity.custom.RoaringKnightBaseballShadowEntity;
import com.brirotix.roaring_knight.content.entity.custom.RudeBusterEntity;
import com.brirotix.roaring_knight.content.gui.PlayerTensionPointManager;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

class ItemsTest {
    private static String say(String key) {
        return "[chat] Player: " + Component.m_237115_(key).getString();
    }

    /** A player holding the item, with a tension bar at that many points (-1: no bar, not in battle). */
    private static Game holding(String item, int tension) {
        Game game = new Game("login", "give xbbsroaringknightmod:" + item);
        // -1 skips initTensionPoint, so the player has no entry at all.
        if (tension >= 0) {
            PlayerTensionPointManager.initTensionPoint(game.player());
            PlayerTensionPointManager.setCurrentTensionPoint(game.player(), tension);
        }
        // Drops the setup output so later reads start clean.
        game.output();
        return game;
    }

    private static int tension(Game game) {
        return PlayerTensionPointManager.getCurrentTensionPoint(game.player());
    }

    private static long count(Game game, Class<? extends Entity> type) {
        // isInstance also counts subclasses of the type.
        return game.level().getEntities().stream().filter(type::isInstance).count();
    }

    private static int particles(String type) {
        return Minecraft.m_91087_().f_91061_.countsByType().getOrDefault(type, 0);
    }

    @Test
    void susieAxeSpendsFiftyOnARudeBusterThatFliesIntoItsTarget() {
        Game game = holding("susie_axe", 60);
        // A knight spawned at 0 -1 8 is the buster's target. After "use 10", 60 - 50 leaves 10 and
        // one buster flies; within 20 ticks it has hit, is gone and has left particles.
        game.run("give xbbsroaringknightmod:roaring_knight_spawn_egg", "useon 0 -1 8", "give xbbsroaringknightmod:susie_axe");
        game.run("use 10");
        assertEquals(10, tension(game));
        assertEquals(1, count(game, RudeBusterEntity.class));
        assertTrue(game.output().contains("[sound] xbbsroaringknightmod:rude_buster_swing "));
        game.run("tick 20");
        assertTrue(game.output().contains("[sound] xbbsroaringknightmod:rude_buster_hit "));
        assertEquals(0, count(game, RudeBusterEntity.class));
        assertTrue(particles("xbbsroaringknightmod:rude_buster") > 0);
    }

    @Test
    void aRudeBusterWhoseOwnerTheClientDoesNotKnowStillBursts() {
        new Game("login");
        // Built directly on the client level with no owner. Event byte 3 must add exactly 8
        // rude_buster particles, measured against the count before, so older particles don't
        // matter.
        RudeBusterEntity buster = new RudeBusterEntity(ModEntities.RUDE_BUSTER.get(), Minecraft.m_91087_().f_91073_);
        int before = particles("xbbsroaringknightmod:rude_buster");
        buster.m_7822_((byte) 3);
        assertEquals(before + 8, particles("xbbsroaringknightmod:rude_buster"));
    }

    @Test
    void healsSpendTensionOnHealth() {
        Game game = holding("ultra_heal", 95);
        // m_21153_ with 10, then m_21223_ reading 14, shows a gain of 4 for 90 points (95 down to
        // 5); a tick later 20 heart particles exist.
        game.player().m_21153_(10F);
        game.run("use 0");
        assertEquals(14F, game.player().m_21223_());
        assertEquals(5, tension(game));
        assertTrue(game.output().contains("[sound] xbbsroaringknightmod:player_heal "));
        game.run("tick 1");
        assertEquals(20, particles("minecraft:heart"));

        game.run("give xbbsroaringknightmod:heal_prayer");
        // Heal prayer: 2 becomes 17 and 40 tension becomes 8, so it spends 32 for 15.
        PlayerTensionPointManager.setCurrentTensionPoint(game.player(), 40);
        game.player().m_21153_(2F);
        game.run("use 0");
        assertEquals(17F, game.player().m_21223_());
        assertEquals(8, tension(game));
    }

    @Test
    void itemsRefuseWithTheirOwnLineAndSpendNothing() {
        // One row per refusal: item, starting tension (-1 for no entry), the use action and the
        // chat key it must answer with.
        record Refusal(String item, int tension, String use, String key) {
        }
        // Each boundary row sits one below its cost: 49 against 50, 89 against 90, 31 against 32.
        // The axe's 9-tick hold is refused as too short even with exactly 50.
        for (Refusal refusal : List.of(
                new Refusal("susie_axe", -1, "use 10", "xbb.roaring_knight.flavor_text.not_in_battle"),
                new Refusal("susie_axe", 49, "use 10", "xbb.roaring_knight.flavor_text.not_enough_tp"),
                new Refusal("susie_axe", 50, "use 9", "xbb.roaring_knight.rude_buster.too_short"),
                new Refusal("ultra_heal", -1, "use 0", "xbb.roaring_knight.flavor_text.not_in_battle"),
                new Refusal("ultra_heal", 89, "use 0", "xbb.roaring_knight.flavor_text.not_enough_tp"),
                new Refusal("heal_prayer", -1, "use 0", "xbb.roaring_knight.flavor_text.not_in_battle"),
                new Refusal("heal_prayer", 31, "use 0", "xbb.roaring_knight.flavor_text.not_enough_tp"))) {
            Game game = holding(refusal.item(), refusal.tension());
            game.player().m_21153_(10F);
            game.run(refusal.use());
            // The refusal must be the only chat line; the row's toString names the failing case.
            assertEquals(List.of(say(refusal.key())), game.lines("[chat]"), refusal.toString());
            // Math.max turns -1 into 0, which getCurrentTensionPoint must give for a player with
            // no entry; otherwise the tension is unchanged.
            assertEquals(Math.max(refusal.tension(), 0), tension(game), refusal.toString());
            assertEquals(10F, game.player().m_21223_(), refusal.toString());
            assertEquals(0, count(game, RudeBusterEntity.class), refusal.toString());
        }
    }

    @Test
    void knifeMakesADarkFountainThatSummonsTheKnight() {
        Game game = holding("knife", -1);
        game.run("use 10");
        String made = game.output();
        assertTrue(made.contains("[network] S2CShowDarkFountain -> all"));
        assertTrue(made.contains("[sound] xbbsroaringknightmod:fountain_make "));
        assertTrue(game.player().m_21205_().m_41619_(), "the knife is used up");

        // The baseball appears exactly 430 ticks after the use: none after 429, one after the next
        // tick. By 530 it is gone and a knight exists.
        game.run("tick 429");
        assertTrue(game.output().contains("[client sound] xbbsroaringknightmod:fountain_noise "));
        assertTrue(particles("xbbsroaringknightmod:make_fountain_flash") > 0);
        assertEquals(0, count(game, RoaringKnightBaseballEntity.class));
        game.run("tick 1");
        assertEquals(1, count(game, RoaringKnightBaseballEntity.class));
        game.run("tick 9");
        assertTrue(count(game, RoaringKnightBaseballShadowEntity.class) > 0, "the baseball trails its shadows");
        game.run("tick 91");
        assertEquals(0, count(game, RoaringKnightBaseballEntity.class));
        assertTrue(game.knight() != null);
    }

    @Test
    void knifeNeedsGroundAndATenTickHold() {
        Game game = holding("knife", -1);
        game.run("use 9");
        // A 9-tick hold prints nothing but lines starting with ">", which the regex strips before
        // comparing.
        assertEquals("", game.output().replaceAll("(?m)^>.*\\n", ""));
        // At y 5 the use is refused as off the ground and the knife is kept; back at y 0, a useon
        // click held 10 ticks also starts the fountain.
        game.run("tp 0 5 0", "use 10");
        assertEquals(List.of(say("xbb.roaring_knight.dark_fountain.not_ground")), game.lines("[chat]"));
        assertFalse(game.player().m_21205_().m_41619_(), "the knife is kept");
        game.run("tp 0 0 0", "useon 0 -1 0 10");
        assertTrue(game.output().contains("[network] S2CShowDarkFountain -> all"), "a click on the ground charges it too");
    }

    @Test
    void shadowCrystalShowsItsVisionAfterATenTickHold() {
        Game game = holding("shadow_crystal", -1);
        game.run("use 9");
        assertTrue(game.lines("[chat]").isEmpty());
        game.run("use 10");
        List<String> vision = game.lines("[chat]");
        // The vision is four lines; the third is not checked.
        assertEquals(4, vision.size());
        assertEquals(say("xbb.xbbsroaringknightmod.shadow_crystal.check_1"), vision.get(0));
        assertEquals(say("xbb.xbbsroaringknightmod.shadow_crystal.check_2"), vision.get(1));
        assertEquals(say("xbb.xbbsroaringknightmod.shadow_crystal.check_3"), vision.get(3));
    }

    @Test
    void loginGrantsTheRootAdvancementOnce() {
        Game game = new Game();
        game.output();
        game.run("login");
        assertEquals(List.of("[advancement] Player: xbbsroaringknightmod:root_roaring_knight / root_roaring_knight"),
                game.lines("[advancement]"));
        // Posting the login event a second time must add no advancement line.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(game.player()));
        assertTrue(game.lines("[advancement]").isEmpty(), "joining again grants nothing more");
    }
}
