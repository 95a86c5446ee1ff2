// Stand-in for net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket (host:
// Minecraft): tells the client an entity's new motion.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.phys.Vec3;

public class ClientboundSetEntityMotionPacket implements Packet<Object> {
    private final int id;
    private final Vec3 motion;

    public ClientboundSetEntityMotionPacket(int id, Vec3 motion) {
        this.id = id;
        // Stored unclamped; the game clamps to ±3.9.
        this.motion = motion;
    }

    public int getId() {
        return this.id;
    }

    public Vec3 getMotion() {
        return this.motion;
    }
}
