// Stand-in for net.minecraftforge.client.event.ViewportEvent (host: Forge): game-bus events while the camera view is set up.
package net.minecraftforge.client.event;

import net.minecraft.client.Camera;

public abstract class ViewportEvent extends net.minecraftforge.eventbus.api.Event {
    private final Camera camera;

    /**
     * partialTick is dropped in this stub; Forge keeps it and returns it from getPartialTick().
     */
    protected ViewportEvent(Camera camera, double partialTick) {
        this.camera = camera;
    }

    public Camera getCamera() {
        return camera;
    }

    /** Fired with the camera's angles in degrees; listeners may change them before the view is built. */
    public static class ComputeCameraAngles extends ViewportEvent {
        private float yaw;
        private float pitch;
        private float roll;

        public ComputeCameraAngles(Camera camera, double partialTick, float yaw, float pitch, float roll) {
            super(camera, partialTick);
            this.yaw = yaw;
            this.pitch = pitch;
            this.roll = roll;
        }

        public float getYaw() {
            return yaw;
        }

        public void setYaw(float yaw) {
            this.yaw = yaw;
        }

        public float getPitch() {
            return pitch;
        }

        public void setPitch(float pitch) {
            this.pitch = pitch;
        }

        public float getRoll() {
            return roll;
        }

        public void setRoll(float roll) {
            this.roll = roll;
        }
    }
}
