package com.brirotix.roaring_knight.util;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * Rotation helpers in Minecraft's convention: a Vec2 holds pitch in x and yaw in y, in degrees;
 * yaw 0 looks along +Z, yaw 90 along -X, and positive pitch looks down.
 */
public final class MathUtils {
    private MathUtils() {}

    /**
     * Up axis (0, 1, 0), used by renderers to turn a model by its yaw.
     */
    public static final Vector3f YP = new Vector3f(0.0F, 1.0F, 0.0F);

    /**
     * Rotation of the given number of degrees around an axis, e.g. 90 around YP.
     */
    public static Quaternionf rotVectorQuaternionDeg(float degrees, Vector3f axis) {
        return new Quaternionf().rotateAxis((float) Math.toRadians(degrees), axis.x, axis.y, axis.z);
    }

    /**
     * Unit look vector for a rotation; e.g. pitch 0, yaw 90 gives (-1, 0, 0).
     */
    public static Vec3 getDirFromRot(Vec2 rot) {
        double pitch = Math.toRadians(rot.f_82470_);
        double yaw = Math.toRadians(rot.f_82471_);
        double x = -Math.sin(yaw) * Math.cos(pitch);
        double y = -Math.sin(pitch);
        // Pitch 90 gives (0, -1, 0), straight down. Pitch -90 gives (0, 1, 0), straight up.
        double z = Math.cos(yaw) * Math.cos(pitch);
        return new Vec3(x, y, z);
    }

    /**
     * Inverse of getDirFromRot; the vector need not be normalised. A zero vector gives (0, 0).
     */
    public static Vec2 getRotFromDir(Vec3 dir) {
        double horizontal = Math.sqrt(dir.f_82479_ * dir.f_82479_ + dir.f_82481_ * dir.f_82481_);
        // atan2 keeps straight up or down (no horizontal part) at pitch -90 or 90 with yaw 0.
        float pitch = (float) Math.toDegrees(Math.atan2(-dir.f_82480_, horizontal));
        // A direction of (0, 0, 1) gives yaw 0, and (-1, 0, 0) gives atan2(1, 0) = 90. Yaw comes
        // out from -180 to 180, and pitch from -90 to 90.
        float yaw = (float) Math.toDegrees(Math.atan2(-dir.f_82479_, dir.f_82481_));
        return new Vec2(pitch, yaw);
    }

    /**
     * Random int from min to max, both inclusive, drawn from the entity's own random.
     */
    public static int randIntBoth(Entity entity, int min, int max) {
        // max - min + 1 is the number of possible values. For example, min 2 and max 4 draws one
        // of 3 values: 2, 3 or 4.
        return min + entity.m_217043_().m_188503_(max - min + 1);
    }
}
