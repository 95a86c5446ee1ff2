package com.brirotix.roaring_knight;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.brirotix.roaring_knight.content.entity.custom.RoaringKnightEntity;
import com.brirotix.roaring_knight.util.MathUtils;

import net.minecraft.client.main.Main;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDamageEvent;

/**
 * Plays the example host the way a player does: the mod loads through its start, then actions run
 * as the example reads them; what the host prints is kept for the test to read.
 */
final class Game {
    /**
     * Captured before any Game swaps System.out, so output() can still echo to the real console.
     */
    private static final PrintStream CONSOLE = System.out;
    /** Players whose damage the test cancels, with the amounts that came in. */
    private static final Map<Player, List<Float>> SHIELDED = new HashMap<>();

    static {
        // Registered once for the whole test run. Damage to a shielded player is recorded and then
        // set to 0, so the player lives. Other entities are left alone.
        MinecraftForge.EVENT_BUS.addListener((LivingDamageEvent event) -> {
            List<Float> hits = SHIELDED.get(event.getEntity());
            if (hits != null) {
                hits.add(event.getAmount());
                event.setAmount(0F);
            }
        });
    }

    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    final Main main = new Main();

    Game() {
        // Each Game replaces System.out, so only the newest Game sees what is printed.
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        this.main.start();
    }

    Game(String... actions) {
        this();
        this.run(actions);
    }

    void run(String... actions) {
        for (String action : actions) {
            // An action is split on single spaces into the command and its arguments.
            this.main.run(action.split(" "));
        }
    }

    ServerPlayer player() {
        return this.main.player();
    }

    ServerLevel level() {
        return this.main.level();
    }

    /** Spawns the knight with the spawn egg, as a player would. */
    RoaringKnightEntity spawnKnight() {
        this.run("login", "give xbbsroaringknightmod:roaring_knight_spawn_egg", "useon 5 -1 0");
        return this.knight();
    }

    RoaringKnightEntity knight() {
        // Searches a fixed box around the origin. Returns null when no knight is there, for
        // example after its defeat.
        return this.level().m_6443_(RoaringKnightEntity.class, new AABB(-500, -64, -500, 500, 500, 500), k -> true)
                .stream().findFirst().orElse(null);
    }

    /** Stands one block in front of the knight, where it is the nearest thing to hit. */
    void stepUpToKnight() {
        RoaringKnightEntity knight = this.knight();
        Vec3 front = knight.m_20182_().m_82549_(MathUtils.getDirFromRot(new Vec2(0F, knight.f_20884_)));
        // The height is set to 0 rather than to the knight's own y.
        this.run("tp " + front.f_82479_ + " 0 " + front.f_82481_);
    }

    /** Ticks while the test keeps every hit off the player, as a player dodging well would stay alive. */
    void tickAlive(int ticks) {
        // putIfAbsent keeps hits recorded earlier. The shield stays on until unshield is called.
        SHIELDED.putIfAbsent(this.player(), new ArrayList<>());
        this.main.tick(ticks);
    }

    void unshield() {
        SHIELDED.remove(this.player());
    }

    /** The hits the shielded player took, and forgets them. */
    List<Float> hits() {
        List<Float> hits = List.copyOf(SHIELDED.getOrDefault(this.player(), List.of()));
        // This only resets a list that already exists, so reading hits never shields a player.
        SHIELDED.computeIfPresent(this.player(), (player, list) -> new ArrayList<>());
        return hits;
    }

    /** Everything printed so far, and forgets it. */
    String output() {
        String text = this.printed.toString(StandardCharsets.UTF_8);
        this.printed.reset();
        // Only the last 4000 characters are echoed to the console. The full text is still
        // returned.
        CONSOLE.print(text.length() > 4000 ? text.substring(text.length() - 4000) : text);
        return text;
    }

    List<String> lines(String prefix) {
        // Like output(), this drains everything printed so far, including lines that do not match.
        return Arrays.stream(this.output().split("\n")).filter(line -> line.startsWith(prefix)).toList();
    }
}
