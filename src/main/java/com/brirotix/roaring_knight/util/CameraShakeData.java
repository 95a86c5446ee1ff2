package com.brirotix.roaring_knight.util;

import net.minecraft.world.phys.Vec3;

/**
 * One camera shake: how long it lasts in ticks, where it comes from and how hard it shakes.
 * The age is counted by CameraShakeManager on the client.
 */
public class CameraShakeData {
    public final int durationTicks;
    public final Vec3 centre;
    /**
     * Peak strength; 20 shakes the view by up to 1 degree next to the centre.
     */
    public final float strength;
    /**
     * Client ticks since the shake was added.
     */
    public int age = 0;

    public CameraShakeData(int durationTicks, Vec3 centre, float strength) {
        this.durationTicks = durationTicks;
        this.centre = centre;
        this.strength = strength;
    }

    /**
     * A shake with a duration of zero or less is finished at once, so it never moves the view.
     * Finished shakes are skipped before the time fade, which is what keeps that fade from
     * dividing by zero.
     */
    public boolean isFinished() {
        return this.age >= this.durationTicks;
    }
}
