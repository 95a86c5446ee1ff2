/*
 * Plays the knight fight through a Game: the spawn egg, the intro, the waves and their closing
 * chat lines, the damage threshold leading to wave 15, defeat, and early endings. Most tests tick
 * with tickAlive, so hits on the player are recorded and zeroed. They read chat with lines, which
 * also discards the rest of the output.
 */
package com.brirotix.roaring_knight;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

import com.brirotix.roaring_knight.content.entity.ModEntities;
import com.brirotix.roaring_knight.content.entity.custom.CrystalBarrageSplitEntity;
import com.brirotix.roaring_knight.content.entity.custom.CrystalNovaEntity;
import com.brirotix.roaring_knight.content.entity.custom.KnifeDanceEntity;
import com.brirotix.roaring_knight.content.entity.custom.RoaringKnightBanJumpManager;
import com.brirotix.roaring_knight.content.entity.custom.RoaringKnightEntity;
import com.brirotix.roaring_knight.content.entity.custom.RoaringKnightShadowEntity;
import com.brirotix.roaring_knight.content.entity.custom.ShootLightEntity;
import com.brirotix.roaring_knight.content.gui.PlayerTensionPointManager;
import com.brirotix.roaring_knight.content.item.ModItems;
import com.brirotix.roaring_knight.util.RayUtils;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.BossEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.phys.Vec3;

class RoaringKnightFightTest {
    /**
     * Ticks from spawning to the end of the intro; one more tick puts the fight into wave 1.
     */
    private static final int INTRO = 310;
    /**
     * Length of wave 1; after it, weapon hits start counting toward the threshold.
     */
    private static final int WAVE_1 = 300;
    /**
     * Part of the wait before defeat: the first test ticks PAUSE plus 560 before checking health.
     */
    private static final int PAUSE = 120;

    private static String say(String key) {
        return "[chat] Player: " + Component.m_237115_(key).getString();
    }

    private static List<String> waveEnds(String... waves) {
        return Stream.of(waves).map(wave -> say("zyk.roaring_knight.flavor_text." + wave)).toList();
    }

    /** Ticks, keeping the player alive, until the knight has said that many lines (at most 10000 ticks). */
    private static List<String> chatUntil(Game game, int count) {
        List<String> chat = new ArrayList<>();
        // Steps of 10 ticks can bring several lines at once, so the result may hold more than
        // count. The 10000-tick cap (1000 steps) ends a fight that never says enough.
        for (int ticks = 0; chat.size() < count && ticks < 10_000; ticks += 10) {
            game.tickAlive(10);
            chat.addAll(game.lines("[chat]"));
        }
        return chat;
    }

    private static boolean holds(Game game, Item item) {
        return game.player().m_150109_().f_35974_.stream().anyMatch(stack -> stack.m_150930_(item));
    }

    /**
     * The four items the fight hands out and takes back at its end.
     */
    private static List<Item> fightItems() {
        return List.of(ModItems.KRIS_SWORD.get(), ModItems.SUSIE_AXE.get(), ModItems.ULTRA_HEAL.get(), ModItems.HEAL_PRAYER.get());
    }

    private static float barProgress() {
        // -1 when the client knows no boss bar.
        return Minecraft.m_91087_().getBossOverlay().events().stream().findFirst().map(BossEvent::m_142717_).orElse(-1F);
    }

    /** Spawns the knight and runs its intro; wave 1 has just begun. */
    private static Game fightStarted() {
        Game game = new Game();
        game.spawnKnight();
        game.tickAlive(INTRO + 1);
        game.output();
        return game;
    }

    @Test
    void fightRunsFromSpawnEggThroughTheWavesToDefeat() {
        Game game = new Game();
        RoaringKnightEntity knight = game.spawnKnight();
        game.tickAlive(INTRO + 1);
        String intro = game.output();
        assertTrue(intro.contains("[network] Display -> Player"));
        assertTrue(intro.contains("[sound] xbbsroaringknightmod:knight_roar "));
        assertTrue(intro.contains("[sound] xbbsroaringknightmod:weapon_pull "));
        assertTrue(intro.contains(say("zyk.roaring_knight.flavor_text.knight_appear")), intro);
        // Right after the intro, jumping is blocked, the tension bar shows from 0 and all four
        // fight items are held.
        assertTrue(RoaringKnightBanJumpManager.shouldBlockJump(game.player()));
        assertEquals(0, PlayerTensionPointManager.getCurrentTensionPoint(game.player()));
        assertTrue(PlayerTensionPointManager.getIsShowingTensionBar(game.player()));
        fightItems().forEach(item -> assertTrue(holds(game, item), item.toString()));

        game.tickAlive(WAVE_1);
        assertFalse(game.hits().isEmpty(), "wave 1's crystals hurt the player");
        game.stepUpToKnight();
        // 434 Kris hits at 3 each count 1302, just past 1300, where 433 would count 1299; so wave
        // 15 follows wave 11.
        game.run("give xbbsroaringknightmod:kris_sword", "attack 434");
        List<String> chat = chatUntil(game, 15);
        assertEquals(waveEnds("1", "2", "3", "4", "5_1", "5_2", "6", "7_1", "7_2", "8", "9", "10_1", "10_2", "11", "15"), chat);

        game.tickAlive(PAUSE + 560);
        // After PAUSE plus 560 ticks, health is exactly 0.5. 40 ticks later the defeat advancement
        // is granted, the knight is gone, a shadow crystal lies dropped and the player is restored
        // without the fight items.
        assertEquals(0.5F, game.player().m_21223_());
        game.tickAlive(40);
        String end = game.output();
        assertTrue(end.contains("[advancement] Player: xbbsroaringknightmod:defeat_roaring_knight / defeat_roaring_knight"));
        assertTrue(knight.m_213877_());
        assertNull(game.knight());
        assertTrue(game.level().getEntities().stream().anyMatch(e -> e instanceof ItemEntity item
                && item.m_32055_().m_150930_(ModItems.SHADOW_CRYSTAL.get())));
        assertFalse(RoaringKnightBanJumpManager.shouldBlockJump(game.player()));
        assertFalse(PlayerTensionPointManager.getIsShowingTensionBar(game.player()));
        fightItems().forEach(item -> assertFalse(holds(game, item), item.toString()));
    }

    @Test
    void withoutEnoughDamageWavesElevenToFifteenRepeatUntilThresholdThenFinal() {
        Game game = fightStarted();
        List<String> chat = chatUntil(game, 17);
        // Wave 15 without 1300 says wave 10's lines and goes back to wave 11.
        assertEquals(waveEnds("1", "2", "3", "4", "5_1", "5_2", "6", "7_1", "7_2", "8", "9", "10_1", "10_2",
                "11", "12_1", "12_2", "13"), chat);
        assertEquals(waveEnds("14", "10_1", "10_2", "11"), chatUntil(game, 4));

        // 1300 counted after wave 11 skips waves 12 to 14.
        game.stepUpToKnight();
        game.run("give xbbsroaringknightmod:kris_sword", "attack 434");
        // Only one line is awaited: the wave after reaching 1300 must be 15.
        assertEquals(waveEnds("15"), chatUntil(game, 1));
    }

    @Test
    void weaponsCountTowardTheThresholdOnlyBetweenWaves() {
        Game game = fightStarted();
        RoaringKnightEntity knight = game.knight();
        game.stepUpToKnight();
        game.run("attack");
        // During a wave a hit leaves the 1,000,000 health and the tension as they were.
        assertEquals(1_000_000F, knight.m_21223_(), "no damage during a wave");
        assertEquals(0, PlayerTensionPointManager.getCurrentTensionPoint(game.player()));

        game.tickAlive(WAVE_1);
        game.stepUpToKnight();
        int tension = PlayerTensionPointManager.getCurrentTensionPoint(game.player());
        game.run("attack");
        // Between waves one Kris hit deals 4 and gives 1 tension. A tick later the bar reads
        // 1297/1300, so the hit counted 3.
        assertEquals(1_000_000F - 4F, knight.m_21223_(), "the Kris sword deals exactly 4");
        assertEquals(tension + 1, PlayerTensionPointManager.getCurrentTensionPoint(game.player()));
        game.tickAlive(1);
        assertEquals(1297F / 1300F, barProgress(), "and counts 3");

        game.tickAlive(20);
        // A Susie axe hit deals at most 1, adds no tension and moves the bar from 1297 to 1296,
        // counting 1.
        game.run("give xbbsroaringknightmod:susie_axe", "attack");
        float dealt = 1_000_000F - 4F - knight.m_21223_();
        assertTrue(dealt > 0F && dealt <= 1F, "another weapon deals 1, less the knight's armor: " + dealt);
        assertEquals(tension + 1, PlayerTensionPointManager.getCurrentTensionPoint(game.player()));
        game.tickAlive(1);
        assertEquals(1296F / 1300F, barProgress(), "and counts 1");
    }

    @Test
    void grazingListedBulletsAndThrownKnivesGivesTension() {
        Game game = new Game();
        game.spawnKnight();
        // The player waits at 0 0 -60. Two novas and a knight shadow appear one block aside, and
        // two knives appear four blocks along z and one up, only one flagged as shot.
        game.run("tp 0 0 -60");
        game.tickAlive(INTRO + 1);
        int before = PlayerTensionPointManager.getCurrentTensionPoint(game.player());
        for (Entity nearby : List.of(new CrystalNovaEntity(ModEntities.CRYSTAL_NOVA.get(), game.level()),
                new CrystalNovaEntity(ModEntities.CRYSTAL_NOVA.get(), game.level()),
                new RoaringKnightShadowEntity(ModEntities.ROARING_KNIGHT_SHADOW.get(), game.level()))) {
            nearby.m_6034_(1, 0, -60);
            game.level().m_7967_(nearby);
        }
        KnifeDanceEntity thrown = new KnifeDanceEntity(ModEntities.KNIFE_DANCE.get(), game.level());
        KnifeDanceEntity held = new KnifeDanceEntity(ModEntities.KNIFE_DANCE.get(), game.level());
        thrown.setShootBoolean(true);
        for (KnifeDanceEntity knife : List.of(thrown, held)) {
            knife.m_20242_(true);
            knife.m_6034_(0, 1, -56);
            game.level().m_7967_(knife);
        }
        game.tickAlive(10);
        // Ten ticks later the tension must be exactly 7 higher, written as 2 plus 5; the held
        // knife differs from the thrown one only in not having setShootBoolean(true).
        assertEquals(before + 2 + 5, PlayerTensionPointManager.getCurrentTensionPoint(game.player()));
    }

    @Test
    void losingTheTargetRestoresThePlayersAndIdlesTheKnight() {
        Game game = fightStarted();
        game.tickAlive(10);
        assertTrue(game.knight().getIsShootLight());
        assertTrue(game.level().getEntities().stream().anyMatch(e -> e instanceof ShootLightEntity));
        // unshield drops the player from SHIELDED, so Game's damage listener no longer zeroes the
        // 100F call. Two ticks later the knight is at animation 0, its shoot light and flag are
        // gone and the player is restored.
        game.unshield();
        game.player().m_6469_(game.level().m_269111_().m_287172_(), 100F);
        game.run("tick 2");
        assertEquals(0, game.knight().getCurrentAnimation());
        assertFalse(game.knight().getIsShootLight(), "clients stop drawing the wave's light");
        assertFalse(game.level().getEntities().stream().anyMatch(e -> e instanceof ShootLightEntity));
        assertFalse(RoaringKnightBanJumpManager.shouldBlockJump(game.player()));
        assertFalse(PlayerTensionPointManager.getIsShowingTensionBar(game.player()));
    }

    @Test
    void turningToAnotherPlayerReleasesTheFirst() {
        Game game = fightStarted();
        ServerPlayer other = new ServerPlayer(game.level(), "Other");
        game.level().m_7967_(other);
        // After the knight's m_6710_ call with Other, one tick is enough for the first player to
        // lose the jump block, the bar and the fight items.
        game.knight().m_6710_(other);
        game.tickAlive(1);
        assertFalse(RoaringKnightBanJumpManager.shouldBlockJump(game.player()));
        assertFalse(PlayerTensionPointManager.getIsShowingTensionBar(game.player()));
        fightItems().forEach(item -> assertFalse(holds(game, item), item.toString()));
    }

    @Test
    void aKnifeHurtsOnlyOnItsDash() {
        Game game = new Game("login");
        KnifeDanceEntity knife = new KnifeDanceEntity(ModEntities.KNIFE_DANCE.get(), game.level());
        knife.m_20242_(true);
        game.level().m_7967_(knife);
        // The knife starts held: three ticks give no hit, and the tick after setShootBoolean(true)
        // gives exactly one of 10. hits() forgets what it returns, so the second call sees only
        // that hit.
        game.tickAlive(3);
        assertTrue(game.hits().isEmpty(), "held beside the player");
        knife.setShootBoolean(true);
        game.tickAlive(1);
        assertEquals(List.of(10F), game.hits());
    }

    @Test
    void aReloadedShardStillEndsWithItsPhase() {
        Game game = new Game();
        // The copy is built only from the tag the first shard saved and is placed at z 300. Within
        // 40 ticks it must be removed.
        CrystalBarrageSplitEntity shard = new CrystalBarrageSplitEntity(game.level(), game.spawnKnight(), 1, new Vec3(1, 0, 0));
        CompoundTag saved = new CompoundTag();
        shard.m_7380_(saved);
        CrystalBarrageSplitEntity reloaded = new CrystalBarrageSplitEntity(ModEntities.CRYSTAL_BARRAGE_SPLIT.get(), game.level());
        reloaded.m_7378_(saved);
        reloaded.m_6034_(0, 1, 300);
        game.level().m_7967_(reloaded);
        game.tickAlive(40);
        assertTrue(reloaded.m_213877_());
    }

    @Test
    void slashRaysRunAlongTheKnightsYaw() {
        Game game = new Game("login");
        // With 90 as the yaw, MathUtils' convention points along -X, so the 10-block ray from x 5
        // runs back past the origin. The logged-in player must be the only entity on it.
        assertEquals(List.of(game.player()), RayUtils.getEntitiesOnRay(game.level(), new Vec3(5, 1, 0), 90F, 0F, 10, e -> true));
    }

    @Test
    void theKnightsDeathRestoresPlayersAndTakesTheFightItems() {
        Game game = fightStarted();
        RoaringKnightEntity knight = game.knight();
        // After the m_6469_ call with Float.MAX_VALUE, a "[death] " line is printed and the player
        // is already restored without the fight items. The knight's removal is checked 20 ticks
        // later.
        knight.m_6469_(game.level().m_269111_().m_287172_(), Float.MAX_VALUE);
        assertTrue(game.output().contains("[death] "));
        assertFalse(RoaringKnightBanJumpManager.shouldBlockJump(game.player()));
        assertFalse(PlayerTensionPointManager.getIsShowingTensionBar(game.player()));
        fightItems().forEach(item -> assertFalse(holds(game, item), item.toString()));
        game.run("tick 20");
        assertTrue(knight.m_213877_());
    }
}
