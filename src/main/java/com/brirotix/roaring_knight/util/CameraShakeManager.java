package com.brirotix.roaring_knight.util;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.client.Camera;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Shakes the local camera. Shakes are added on the server side and read by the client; in single
 * player both sides share this static list, which is why it is a thread-safe list. A shake ages
 * one step per client tick (end phase) and is dropped once its duration is over.
 */
@Mod.EventBusSubscriber(modid = "xbbsroaringknightmod", value = Dist.CLIENT)
public class CameraShakeManager {
    private static final List<CameraShakeData> activeShakes = new CopyOnWriteArrayList<>();

    /**
     * Beyond this distance from its centre, in blocks, a shake is not felt.
     */
    private static final double MAX_DISTANCE = 64.0;
    /**
     * Degrees of offset per point of strength at full force, so 20 gives 1 degree.
     */
    private static final float DEGREES_PER_STRENGTH = 0.05F;

    public static void addCameraShake(CameraShakeData data) {
        activeShakes.add(data);
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Shakes age only in the END phase. Without this check, each shake would age twice per
        // tick and last half as long.
        if (event.phase != TickEvent.Phase.END) return;
        for (CameraShakeData shake : activeShakes) {
            shake.age++;
        }
        // Removal runs after aging. A shake with duration 3 is drawn at ages 0, 1 and 2, and is
        // dropped on the tick its age reaches 3.
        activeShakes.removeIf(CameraShakeData::isFinished);
    }

    @SubscribeEvent
    public static void onComputeCameraAngles(ViewportEvent.ComputeCameraAngles event) {
        if (activeShakes.isEmpty()) return;
        Camera camera = event.getCamera();
        Vec3 cameraPos = camera.m_90583_();

        float yaw = 0.0F;
        float pitch = 0.0F;
        float roll = 0.0F;
        for (CameraShakeData shake : activeShakes) {
            if (shake.isFinished()) continue;
            // Fades linearly to zero over the duration and with the distance from the centre.
            float timeFade = 1.0F - (float) shake.age / shake.durationTicks;
            double distance = cameraPos.m_82554_(shake.centre);
            // At 16 blocks the fade is 1 - 16/64 = 0.75. At 64 blocks or more it is 0, and the
            // shake adds nothing.
            float distanceFade = (float) Math.max(0.0, 1.0 - distance / MAX_DISTANCE);
            // Strength 20 at age 0, 16 blocks away, gives 20 * 0.05 * 1 * 0.75 = 0.75 degrees.
            float amplitude = shake.strength * DEGREES_PER_STRENGTH * timeFade * distanceFade;
            // A negative strength also ends up here, so it adds nothing.
            if (amplitude <= 0.0F) continue;

            // Three sine waves with different speeds so the view wobbles rather than swings.
            float t = shake.age;
            yaw += amplitude * (float) Math.sin(t * 1.7F);
            pitch += amplitude * (float) Math.sin(t * 2.3F + 1.0F);
            // Roll swings at half the amplitude of yaw and pitch.
            roll += amplitude * 0.5F * (float) Math.sin(t * 1.1F + 2.0F);
        }

        // Offsets from all live shakes are summed, so overlapping shakes can go past one shake's
        // peak.
        event.setYaw(event.getYaw() + yaw);
        event.setPitch(event.getPitch() + pitch);
        event.setRoll(event.getRoll() + roll);
    }
}
