// Stand-in for net.minecraft.world.entity.projectile.Projectile (host: Minecraft): an owned
// projectile that is shot along a direction and dispatches what it hits.
package net.minecraft.world.entity.projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity {
    private Entity owner;
    private boolean leftOwner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    public void m_5602_(Entity owner) {
        this.owner = owner;
    }

    public Entity m_19749_() {
        return this.owner;
    }

    @Override
    public void m_8119_() {
        if (!this.leftOwner && this.owner != null) {
            this.leftOwner = !this.m_20191_().m_82369_(this.m_20184_()).m_82400_(1.0).m_82381_(this.owner.m_20191_());
        }
        super.m_8119_();
    }

    /** Alive, hittable entities; the owner only once the projectile has left it. */
    protected boolean m_5603_(Entity target) {
        return target.m_6084_() && target.isPickable() && (target != this.owner || this.leftOwner);
    }

    public void m_6686_(double x, double y, double z, float velocity, float inaccuracy) {
        Vec3 motion = new Vec3(x, y, z).m_82541_()
                .m_82520_(this.f_19796_.m_188583_() * 0.0075 * inaccuracy, this.f_19796_.m_188583_() * 0.0075 * inaccuracy,
                        this.f_19796_.m_188583_() * 0.0075 * inaccuracy)
                .m_82490_(velocity);
        this.m_20256_(motion);
        double horizontal = Math.sqrt(motion.f_82479_ * motion.f_82479_ + motion.f_82481_ * motion.f_82481_);
        this.m_146922_((float) Math.toDegrees(Math.atan2(motion.f_82479_, motion.f_82481_)));
        this.m_146926_((float) Math.toDegrees(Math.atan2(motion.f_82480_, horizontal)));
    }

    public void m_37251_(Entity shooter, float xRot, float yRot, float zRot, float velocity, float inaccuracy) {
        double rad = Math.PI / 180.0;
        double x = -Math.sin(yRot * rad) * Math.cos(xRot * rad);
        double y = -Math.sin((xRot + zRot) * rad);
        double z = Math.cos(yRot * rad) * Math.cos(xRot * rad);
        this.m_6686_(x, y, z, velocity, inaccuracy);
        Vec3 shooterMotion = shooter.m_20184_();
        this.m_20256_(this.m_20184_().m_82520_(shooterMotion.f_82479_,
                shooter.m_20096_() ? 0.0 : shooterMotion.f_82480_, shooterMotion.f_82481_));
    }

    protected void m_6532_(HitResult result) {
        if (result.m_6662_() == HitResult.Type.ENTITY) {
            this.m_5790_((EntityHitResult) result);
        } else if (result.m_6662_() == HitResult.Type.BLOCK) {
            this.m_8060_((BlockHitResult) result);
        }
    }

    protected void m_5790_(EntityHitResult result) {
    }

    /**
     * Empty here; Minecraft's passes the hit to the struck block's state.
     */
    protected void m_8060_(BlockHitResult result) {
    }

    /** Turns a fifth of the way toward the direction of motion. */
    protected void m_37283_() {
        Vec3 motion = this.m_20184_();
        double horizontal = Math.sqrt(motion.f_82479_ * motion.f_82479_ + motion.f_82481_ * motion.f_82481_);
        float yRot = (float) Math.toDegrees(Math.atan2(motion.f_82479_, motion.f_82481_));
        float xRot = (float) Math.toDegrees(Math.atan2(motion.f_82480_, horizontal));
        // Minecraft lerps from last tick's rotation, shifting the target by 360 to go the short
        // way; here 170 toward -170 gives 170 + (-340 × 0.2) = 102.
        this.m_146926_(this.m_146909_() + (xRot - this.m_146909_()) * 0.2F);
        this.m_146922_(this.m_146908_() + (yRot - this.m_146908_()) * 0.2F);
    }

    /**
     * Empty here; Minecraft saves the owner's UUID and the left-owner flag.
     */
    @Override
    protected void m_7378_(CompoundTag compound) {
    }

    @Override
    protected void m_7380_(CompoundTag compound) {
    }
}
