// Stand-in for net.minecraft.world.entity.Entity (host: Minecraft): position, motion, rotation,
// synced data, removal, sounds and damage entry points; only the members the mod calls.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static int nextId = 1;

    private final EntityType<?> type;
    private Level level;
    private int id = nextId++;
    private UUID uuid;
    private Vec3 position = Vec3.f_82478_;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private float yRot;
    private float xRot;
    private boolean noGravity;
    private Component customName;
    private RemovalReason removalReason;
    protected boolean onGround;
    public double f_19854_;
    public double f_19855_;
    public double f_19856_;
    public boolean f_19794_;
    public int f_19802_;
    public int tickCount;
    protected final RandomSource f_19796_ = RandomSource.m_216327_();
    protected final SynchedEntityData f_19804_;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.uuid = new UUID(f_19796_.m_188505_(), f_19796_.m_188505_());
        this.f_19804_ = new SynchedEntityData(this);
        this.m_8097_();
    }

    protected abstract void m_8097_();

    protected abstract void m_7378_(CompoundTag compound);

    protected abstract void m_7380_(CompoundTag compound);

    /**
     * The real tick runs a full base tick (fire, fluids, portals); this one only advances
     * tickCount and counts f_19802_ down.
     */
    public void m_8119_() {
        this.tickCount++;
        if (this.f_19802_ > 0) {
            this.f_19802_--;
        }
    }

    public EntityType<?> m_6095_() {
        return this.type;
    }

    public Level m_9236_() {
        return this.level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public int m_19879_() {
        return this.id;
    }

    public void setIdAndUUID(int id, UUID uuid) {
        this.id = id;
        this.uuid = uuid;
    }

    public UUID m_20148_() {
        return this.uuid;
    }

    public SynchedEntityData m_20088_() {
        return this.f_19804_;
    }

    public RandomSource m_217043_() {
        return this.f_19796_;
    }

    public Vec3 m_20182_() {
        return this.position;
    }

    public double m_20185_() {
        return this.position.f_82479_;
    }

    public double m_20186_() {
        return this.position.f_82480_;
    }

    public double m_20189_() {
        return this.position.f_82481_;
    }

    public BlockPos m_20183_() {
        return BlockPos.m_274446_(this.position);
    }

    public void m_6034_(double x, double y, double z) {
        this.position = new Vec3(x, y, z);
    }

    public void m_146884_(Vec3 pos) {
        this.m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
    }

    public void setOldPos() {
        this.f_19854_ = this.position.f_82479_;
        this.f_19855_ = this.position.f_82480_;
        this.f_19856_ = this.position.f_82481_;
    }

    public Vec3 m_20184_() {
        return this.deltaMovement;
    }

    public void m_20256_(Vec3 motion) {
        this.deltaMovement = motion;
    }

    public void m_20334_(double x, double y, double z) {
        this.m_20256_(new Vec3(x, y, z));
    }

    /** Moves by the given offset; unless noPhysics is set, the solid floor below y = 0 stops it. */
    public void move(Vec3 offset) {
        Vec3 next = this.position.m_82549_(offset);
        this.onGround = false;
        if (!this.f_19794_ && next.f_82480_ < 0.0 && this.position.f_82480_ >= 0.0) {
            next = new Vec3(next.f_82479_, 0.0, next.f_82481_);
            this.onGround = true;
            this.deltaMovement = new Vec3(this.deltaMovement.f_82479_, 0.0, this.deltaMovement.f_82481_);
        }
        this.position = next;
    }

    /**
     * A position just at or below the floor also counts as grounded here, where the real check
     * reads only the flag that movement sets.
     */
    public boolean m_20096_() {
        return this.onGround || (!this.f_19794_ && this.position.f_82480_ <= 0.0 && this.position.f_82480_ > -0.001);
    }

    public float m_146908_() {
        return this.yRot;
    }

    public void m_146922_(float yRot) {
        this.yRot = yRot;
    }

    public float m_146909_() {
        return this.xRot;
    }

    public void m_146926_(float xRot) {
        this.xRot = xRot;
    }

    protected void m_19915_(float yRot, float xRot) {
        this.m_146922_(yRot % 360.0F);
        this.m_146926_(xRot % 360.0F);
    }

    /** The look direction for the current rotation, yaw 0 along +Z, positive pitch looking down. */
    public Vec3 m_20252_(float partialTick) {
        // partialTick is ignored here; the real method interpolates the rotation by it.
        double pitch = Math.toRadians(this.m_146909_());
        double yaw = Math.toRadians(-this.m_146908_());
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public float m_20205_() {
        return this.type.getWidth();
    }

    public float m_20206_() {
        return this.type.getHeight();
    }

    public AABB m_20191_() {
        double w = this.type.getWidth() / 2.0;
        return new AABB(this.position.f_82479_ - w, this.position.f_82480_, this.position.f_82481_ - w,
                this.position.f_82479_ + w, this.position.f_82480_ + this.type.getHeight(), this.position.f_82481_ + w);
    }

    public double m_20280_(Entity other) {
        return this.position.m_82557_(other.position);
    }

    public void m_20242_(boolean noGravity) {
        this.noGravity = noGravity;
    }

    public boolean m_20068_() {
        return this.noGravity;
    }

    /** The flat world holds no water. */
    public boolean m_20072_() {
        return false;
    }

    public boolean m_5829_() {
        return false;
    }

    /** Whether a projectile can hit this entity. */
    public boolean isPickable() {
        return false;
    }

    public void m_5997_(double x, double y, double z) {
        this.deltaMovement = this.deltaMovement.m_82520_(x, y, z);
    }

    public Component m_7755_() {
        return this.customName != null ? this.customName : Component.m_237115_(this.type.m_20675_());
    }

    public Component m_5446_() {
        return this.m_7755_();
    }

    public void m_6593_(Component name) {
        this.customName = name;
    }

    public boolean m_8077_() {
        return this.customName != null;
    }

    /**
     * Never true here; the real check covers removed entities, the invulnerable flag, and fire and
     * fall immunity.
     */
    public boolean m_6673_(DamageSource source) {
        return false;
    }

    /**
     * Returns true unless invulnerable, where the real base method returns false in both cases.
     */
    public boolean m_6469_(DamageSource source, float amount) {
        return !this.m_6673_(source);
    }

    public DamageSources m_269291_() {
        return this.level.m_269111_();
    }

    public MinecraftServer m_20194_() {
        return this.level.m_7654_();
    }

    /**
     * The source is always NEUTRAL and silence is not checked, unlike the real method, which uses
     * the entity's own sound source and skips silent entities.
     */
    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        this.level.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), sound, SoundSource.NEUTRAL, volume, pitch);
    }

    public ItemEntity m_5552_(ItemStack stack, float yOffset) {
        if (stack.m_41619_() || this.level.f_46443_) {
            return null;
        }
        // No pickup delay is set on the drop, unlike the real method.
        ItemEntity item = new ItemEntity(this.level, this.m_20185_(), this.m_20186_() + yOffset, this.m_20189_(), stack);
        this.level.m_7967_(item);
        return item;
    }

    public void m_213846_(Component message) {
    }

    public boolean m_6084_() {
        return !this.m_213877_();
    }

    public boolean m_213877_() {
        return this.removalReason != null;
    }

    public void m_146870_() {
        this.m_142687_(RemovalReason.DISCARDED);
    }

    public void m_142687_(RemovalReason reason) {
        // Keeps the first reason as the real method does, but the real one also informs the
        // level's callback of the removal.
        if (this.removalReason == null) {
            this.removalReason = reason;
        }
    }

    public void m_7822_(byte id) {
    }

    public void m_6457_(ServerPlayer player) {
    }

    public void m_6452_(ServerPlayer player) {
    }

    /** Sets up a client copy from the spawn packet the server made for this entity. */
    public void m_141965_(ClientboundAddEntityPacket packet) {
        this.setIdAndUUID(packet.m_131496_(), packet.m_131497_());
        this.m_6034_(packet.m_131498_(), packet.m_131499_(), packet.m_131500_());
        this.setOldPos();
        this.m_146922_(packet.m_131502_());
        this.m_146926_(packet.m_131501_());
        this.m_20334_(packet.m_131503_(), packet.m_131504_(), packet.m_131505_());
    }

    @Override
    public String toString() {
        return this.type.getId() + "#" + this.id;
    }

    public enum RemovalReason {
        KILLED,
        DISCARDED,
        UNLOADED_TO_CHUNK,
        UNLOADED_WITH_PLAYER,
        CHANGED_DIMENSION
    }
}
