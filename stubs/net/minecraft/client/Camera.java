// Stand-in for net.minecraft.client.Camera (host: Minecraft); a position and a yaw/pitch rotation with its look vector.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public class Camera {
    private Vec3 position = new Vec3(0.0, 0.0, 0.0);
    private final Quaternionf rotation = new Quaternionf();
    private final Vector3f forwards = new Vector3f(0.0F, 0.0F, 1.0F);

    /** Host: places the camera and turns it as vanilla's setRotation does. */
    void setup(Vec3 position, float yaw, float pitch) {
        this.position = position;
        this.rotation.rotationYXZ(-yaw * ((float) Math.PI / 180F), pitch * ((float) Math.PI / 180F), 0.0F);
        this.forwards.set(0.0F, 0.0F, 1.0F).rotate(this.rotation);
    }

    /** Host: the camera's rotation (vanilla rotation()). */
    public Quaternionf rotation() {
        return rotation;
    }

    /** getPosition(). */
    public Vec3 m_90583_() {
        return position;
    }

    /** getLookVector(). */
    public Vector3f m_253058_() {
        return forwards;
    }
}
