/*
 * Checks the client side of the mod through a Game: what a frame drew for entities and the HUD,
 * particle counts, boss bars, camera angles and the status command. Each test builds a fresh Game,
 * runs ticks or actions, then matches lines in FrameRecord or text the host printed.
 */
package com.brirotix.roaring_knight;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

import com.brirotix.roaring_knight.content.gui.PlayerTensionPointManager;

import net.minecraft.client.FrameRecord;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.world.BossEvent;

class ClientTest {
    /**
     * Gives 0 when no particle of the type is live, so a test can assert that a kind has fully
     * expired.
     */
    private static int particles(String type) {
        return Minecraft.m_91087_().f_91061_.countsByType().getOrDefault(type, 0);
    }

    /**
     * Matches only when one single line holds every part. For example, a line holding both the
     * renderer name and "layers=1" passes, but the same two parts on separate lines fail.
     */
    private static boolean drew(List<String> frame, String... parts) {
        return frame.stream().anyMatch(line -> List.of(parts).stream().allMatch(line::contains));
    }

    @Test
    void entitiesAreDrawnByTheirRenderersWithAnimationsAndLayers() {
        Game game = new Game();
        game.spawnKnight();
        game.run("tick 100");
        assertTrue(drew(FrameRecord.entities, "xbbsroaringknightmod:roaring_knight by RoaringKnightRenderer",
                "anim=animation.zyk.roaring_knight.roar_All_Rights_Reserved_BY_ZYK", "layers=1",
                "model entity/roaring_knight_shoot_light"), String.join("\n", FrameRecord.entities));
        assertTrue(drew(FrameRecord.entities, "xbbsroaringknightmod:roar_ball_start by RoarBallStartRenderer", "model entity/roar_ball_blue"));
        game.run("tick 300");
        assertTrue(drew(FrameRecord.entities, "xbbsroaringknightmod:crystal_barrage by CrystalBarrageRenderer", "model entity/crystal_barrage"));
        // This is the test's first output() call, so it covers everything the host printed since
        // the Game began.
        assertFalse(game.output().contains("[missing resource]"));
        assertFalse(drew(FrameRecord.entities, "(missing)"), "every baked model is registered on the model event");
    }

    @Test
    void clientCopiesSpawnTheKnightsParticlesWhichExpire() {
        Game game = new Game();
        game.spawnKnight();
        game.run("tick 100");
        // Absorb particles are live after 100 ticks and release ones after 60 more. Both counts
        // are back to 0 after another 100, so each kind expires.
        assertTrue(particles("xbbsroaringknightmod:roaring_knight_absorb") > 0);
        game.run("tick 60");
        assertTrue(particles("xbbsroaringknightmod:roaring_knight_release") > 0);
        game.run("tick 100");
        assertEquals(0, particles("xbbsroaringknightmod:roaring_knight_absorb"));
        assertEquals(0, particles("xbbsroaringknightmod:roaring_knight_release"));
    }

    @Test
    void tensionBarShowsThePlayersTensionWhileItHasAnEntry() {
        Game game = new Game("login", "tick 1");
        assertFalse(drew(FrameRecord.hud, "tplogo"));
        PlayerTensionPointManager.initTensionPoint(game.player());
        // The send is checked from printed output right after initTensionPoint; the bar itself
        // appears one tick later, empty, with "0" and "%".
        assertTrue(game.output().contains("[network] S2CTensionPoint -> Player"), "sent to the player's client");
        game.run("tick 1");
        assertTrue(drew(FrameRecord.hud, "textures/screens/tplogo.png"));
        assertTrue(drew(FrameRecord.hud, "textures/screens/tensionbar_empty.png"));
        assertTrue(drew(FrameRecord.hud, "text '0'"));
        assertTrue(drew(FrameRecord.hud, "text '%'"));
        // At 100 points, checked 60 ticks later, the bar uses its full yellow texture and the
        // letters M, A and X replace the percent sign.
        PlayerTensionPointManager.setCurrentTensionPoint(game.player(), 100);
        game.run("tick 60");
        assertTrue(drew(FrameRecord.hud, "textures/screens/tensionbar_fulling_yellow.png"));
        assertTrue(drew(FrameRecord.hud, "text 'M'") && drew(FrameRecord.hud, "text 'A'") && drew(FrameRecord.hud, "text 'X'"));
        assertFalse(drew(FrameRecord.hud, "text '%'"));
        PlayerTensionPointManager.clearTensionPoint(game.player());
        game.run("tick 1");
        assertFalse(drew(FrameRecord.hud, "tplogo"));
    }

    @Test
    void theKnightsBarIsDrawnByTheModAndOtherBarsByVanilla() {
        Game game = new Game();
        game.spawnKnight();
        ServerBossEvent other = new ServerBossEvent(Component.m_237113_("Other"), BossEvent.BossBarColor.RED, BossEvent.BossBarOverlay.PROGRESS);
        other.m_6543_(game.player());
        game.run("tick 1");
        // Set.copyOf ignores the order the bars were drawn in and would fold duplicate lines into
        // one. The knight's bar goes the custom way, the plain Other bar the vanilla way.
        assertEquals(Set.of("bar Roaring Knight progress=1.000 via custom", "bar Other progress=1.000 via vanilla"), Set.copyOf(FrameRecord.bossBars));
        assertTrue(drew(FrameRecord.hud, "text 'Roaring Knight'"));
    }

    @Test
    void theRoarShakesTheCameraUntilTheShakeEnds() {
        Game game = new Game();
        game.spawnKnight();
        game.run("tick 150");
        // The first camera line is off zero while the roar's shake lasts. 100 ticks later, exactly
        // one all-zero line remains, as CameraShakeManager adds nothing once each shake has passed
        // its duration and been dropped.
        assertFalse(FrameRecord.camera.get(0).equals("camera yaw=0.00 pitch=0.00 roll=0.00"), FrameRecord.camera.get(0));
        game.run("tick 100");
        assertEquals(List.of("camera yaw=0.00 pitch=0.00 roll=0.00"), FrameRecord.camera);
    }

    @Test
    void statusListsTheTooltipsOfTheInventory() {
        Game game = new Game("login", "give xbbsroaringknightmod:kris_sword");
        // Discards the login and give output, so the next read holds only what status printed.
        game.output();
        game.run("status");
        assertTrue(game.output().contains("slot 0: 1 xbbsroaringknightmod:kris_sword ["
                + Component.m_237115_("item.xbbsroaringknightmod.kris_sword").getString() + ", "
                + Component.m_237115_("item.xbbsroaringknightmod.kris_sword.description").getString() + "]"));
    }
}
