// Stand-in for net.minecraft.network.protocol.game.ClientboundAddEntityPacket (host: Minecraft):
// what the client learns of an entity when it starts seeing it.
package net.minecraft.network.protocol.game;

import java.util.UUID;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class ClientboundAddEntityPacket implements Packet<Object> {
    private final int id;
    private final UUID uuid;
    private final Vec3 position;
    private final Vec3 motion;
    private final float xRot;
    private final float yRot;

    public ClientboundAddEntityPacket(Entity entity) {
        this.id = entity.m_19879_();
        this.uuid = entity.m_20148_();
        this.position = entity.m_20182_();
        this.motion = entity.m_20184_();
        // Rotations and motion are kept exactly here; Minecraft rounds rotations to 1/256 of a
        // turn and clamps motion to ±3.9 in 1/8000 steps, so its getters return rounded values.
        this.xRot = entity.m_146909_();
        this.yRot = entity.m_146908_();
    }

    public int m_131496_() {
        return this.id;
    }

    public UUID m_131497_() {
        return this.uuid;
    }

    public double m_131498_() {
        return this.position.f_82479_;
    }

    public double m_131499_() {
        return this.position.f_82480_;
    }

    public double m_131500_() {
        return this.position.f_82481_;
    }

    public float m_131501_() {
        return this.xRot;
    }

    public float m_131502_() {
        return this.yRot;
    }

    public double m_131503_() {
        return this.motion.f_82479_;
    }

    public double m_131504_() {
        return this.motion.f_82480_;
    }

    public double m_131505_() {
        return this.motion.f_82481_;
    }
}
