// Stand-in for com.mojang.blaze3d.vertex.PoseStack (host: Minecraft); a real stack of pose matrices (JOML).
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    private final Deque<Pose> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.add(new Pose(new Matrix4f()));
    }

    /** translate(x, y, z). */
    public void m_252880_(float x, float y, float z) {
        poses.getLast().pose.translate(x, y, z);
    }

    /** scale(x, y, z). */
    public void m_85841_(float x, float y, float z) {
        poses.getLast().pose.scale(x, y, z);
    }

    /** mulPose(quaternion). */
    public void m_252781_(Quaternionf q) {
        poses.getLast().pose.rotate(q);
    }

    /** pushPose(). */
    public void m_85836_() {
        poses.addLast(new Pose(new Matrix4f(poses.getLast().pose)));
    }

    /** popPose(). */
    public void m_85849_() {
        if (poses.size() == 1) throw new IllegalStateException("PoseStack underflow");
        poses.removeLast();
    }

    /** last(). */
    public Pose m_85850_() {
        return poses.getLast();
    }

    /**
     * Holds only the position matrix; Minecraft's Pose also carries a normal matrix that scale and
     * mulPose update.
     */
    public static final class Pose {
        final Matrix4f pose;

        Pose(Matrix4f pose) {
            this.pose = pose;
        }

        /** pose(). */
        public Matrix4f m_252922_() {
            return pose;
        }
    }
}
