package com.brirotix.roaring_knight;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import com.brirotix.roaring_knight.content.entity.custom.RoaringKnightEntity;

import net.minecraft.client.main.Main;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.AABB;

/**
 * Plays the example host the way a player does: the mod loads through its start, then actions run
 * as the example reads them; what the host prints is kept for the test to read.
 */
final class Game {
    private static final PrintStream CONSOLE = System.out;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    final Main main = new Main();

    Game() {
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        this.main.start();
    }

    Game(String... actions) {
        this();
        this.run(actions);
    }

    void run(String... actions) {
        for (String action : actions) {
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
        return this.level().m_6443_(RoaringKnightEntity.class, new AABB(-500, -64, -500, 500, 500, 500), k -> true)
                .stream().findFirst().orElse(null);
    }

    /** Ticks while the test keeps the player alive, as a player dodging well would stay. */
    void tickAlive(int ticks) {
        for (int i = 0; i < ticks; i++) {
            this.main.tick(1);
            this.player().m_21153_(20.0F);
        }
    }

    /** Everything printed so far, and forgets it. */
    String output() {
        String text = this.printed.toString(StandardCharsets.UTF_8);
        this.printed.reset();
        CONSOLE.print(text.length() > 4000 ? text.substring(text.length() - 4000) : text);
        return text;
    }

    List<String> lines(String prefix) {
        return Arrays.stream(this.output().split("\n")).filter(line -> line.startsWith(prefix)).toList();
    }
}
