package com.brirotix.roaring_knight.content.client;

import com.brirotix.roaring_knight.content.particle.ModParticles;
import com.brirotix.roaring_knight.content.sound.ModSounds;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client half of the dark fountain: shows the fountain from the moment it is made until it fires
 * 430 ticks later, with its noise and flash particles, while the player is in its dimension.
 */
@Mod.EventBusSubscriber(modid = "xbbsroaringknightmod", value = Dist.CLIENT)
public class DarkFountainClientManager {
    /**
     * Same delay as the server queue in KnifeItem.
     */
    private static final int LIFETIME_TICKS = 430;
    /**
     * A burst fires when age % 5 == 1, that is at ages 1, 6, 11 and so on. The first burst comes
     * on the first tick the effect is ticked.
     */
    private static final int PARTICLE_INTERVAL = 5;
    /**
     * Eight particles spread evenly, one every 45 degrees.
     */
    private static final int PARTICLES_PER_BURST = 8;

    /**
     * This one shared instance holds every running effect.
     */
    private static final DarkFountainClientManager INSTANCE = new DarkFountainClientManager();

    /**
     * Effects are independent, so two fountains started at the same spot both show.
     */
    private final List<FountainEffect> effects = new ArrayList<>();

    private static class FountainEffect {
        final BlockPos pos;
        final ResourceLocation dimension;
        int age = 0;
        boolean soundPlayed = false;

        FountainEffect(BlockPos pos, ResourceLocation dimension) {
            this.pos = pos;
            this.dimension = dimension;
        }
    }

    public static DarkFountainClientManager getInstance() {
        return INSTANCE;
    }

    /**
     * Starts showing a fountain. The player who made it is sent along but not needed: everyone in
     * the dimension sees the same effect.
     */
    public void startEffect(BlockPos pos, ResourceLocation dimension, UUID player) {
        effects.add(new FountainEffect(pos, dimension));
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // The tick event fires for both START and END. Taking only END ages each effect once per
        // tick.
        if (event.phase != TickEvent.Phase.END) return;
        // This also runs with no level loaded, so effects still age and expire. tick() then only
        // skips drawing.
        INSTANCE.tick(Minecraft.m_91087_().f_91073_);
    }

    private void tick(ClientLevel level) {
        Iterator<FountainEffect> it = effects.iterator();
        while (it.hasNext()) {
            FountainEffect effect = it.next();
            // The age runs on in other dimensions too, so the effect ends when the fountain fires.
            effect.age++;
            // The age is counted from 1, so the last tick shown is age 430, and the effect is
            // dropped when it reaches 431.
            if (effect.age > LIFETIME_TICKS) {
                it.remove();
                continue;
            }
            if (level == null || !level.m_46472_().m_135782_().equals(effect.dimension)) continue;

            // This is the centre of the block's top face, the same point where the server spawns
            // the baseball.
            double x = effect.pos.m_123341_() + 0.5;
            double y = effect.pos.m_123342_() + 1.0;
            double z = effect.pos.m_123343_() + 0.5;

            // The noise plays once, the first time the fountain is seen.
            if (!effect.soundPlayed) {
                level.m_7785_(x, y, z, ModSounds.FOUNTAIN_NOISE.get(), SoundSource.AMBIENT, 1.0F, 1.0F, false);
                effect.soundPlayed = true;
            }

            // A ring of flashes rising out of the fountain every few ticks.
            if (effect.age % PARTICLE_INTERVAL == 1) {
                for (int i = 0; i < PARTICLES_PER_BURST; i++) {
                    // For example, i = 2 gives an angle of π/2 and a velocity of (0, 0.2, 0.05):
                    // straight up, drifting along +z.
                    double angle = Math.PI * 2.0 * i / PARTICLES_PER_BURST;
                    double xd = Math.cos(angle) * 0.05;
                    double zd = Math.sin(angle) * 0.05;
                    level.m_7106_(ModParticles.MAKE_FOUNTAIN_FLASH.get(), x, y, z, xd, 0.2, zd);
                }
            }
        }
    }
}
