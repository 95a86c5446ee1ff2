/*
 * Implements a projectile fired by a RoaringKnightEntity. Each tick it raycasts along its
 * velocity, hands any hit to the Forge impact event, then moves straight to its next position. It
 * is removed when its box holds no air, when m_20072_ holds or after about 200 ticks. A rotation
 * angle, a back flag, its age and a phase are shared with clients through synched entity data, and
 * the phase sets the damage dealt on entity hits. back reverses and slows the flight, while split,
 * split2 and split3 replace the projectile, on the server, with CrystalBarrageSplitEntity shards
 * whose speed comes from its current velocity.
 */
package com.brirotix.roaring_knight.content.entity.custom;

import com.brirotix.roaring_knight.content.entity.ModEntities;
import com.brirotix.roaring_knight.content.sound.ModSounds;
import com.brirotix.roaring_knight.util.MathUtils;

import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.ForgeEventFactory;

public class CrystalBarrageEntity  extends Projectile {

    /**
     * Age in ticks, capped at 200; it is copied into the synched TICK_TIME value at the end of
     * every tick.
     */
    private int tickTime = 0;

    /**
     * Keys for the four synched values; m_8097_ gives them the defaults 0, false, 0 and 0, and
     * only the typed getters and setters below read or write them.
     */
    private static final EntityDataAccessor<Float> ROT_Y = SynchedEntityData.m_135353_(CrystalBarrageEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Boolean> BACK = SynchedEntityData.m_135353_(CrystalBarrageEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Integer> TICK_TIME = SynchedEntityData.m_135353_(CrystalBarrageEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> PHASE = SynchedEntityData.m_135353_(CrystalBarrageEntity.class, EntityDataSerializers.f_135028_);


    /**
     * Factory constructor that leaves every synched value at its default, so phase stays 0 and an
     * entity hit falls to the 10-damage branch.
     */
    public CrystalBarrageEntity(EntityType<CrystalBarrageEntity> crystal, Level level) {
        super(crystal, level);
    }

    /**
     * The owner is recorded first so the split methods can find the knight later. Only the
     * f_82471_ part of the rotation from MathUtils.getRotFromDir is used, both as the first
     * argument of m_19915_ (the second is fixed at 0) and as ROT_Y. No velocity is set here, so
     * the caller has to give the projectile its motion.
     */
    public CrystalBarrageEntity(Level world, RoaringKnightEntity shooter, Vec3 dir,int phase) {
        super(ModEntities.CRYSTAL_BARRAGE.get(), world);

        this.m_5602_(shooter);

        Vec2 rot = MathUtils.getRotFromDir(dir);

        this.m_19915_(rot.f_82471_, 0.0F);
        this.setBulletRot(rot.f_82471_);
        setPhase(phase);
    }

    /**
     * The raycast runs before the move, so things on the path to the next position are hit first;
     * the move then goes to a target computed from the velocity read at the start of the tick.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();

        // 速度方向
        Vec3 vec3 = this.m_20184_();
        // 没幽灵时,提前检测命中,
        // 射线检测是否命中实体
        HitResult hitresult = ProjectileUtil.m_278158_(this, (entity) -> {
            return this.m_5603_(entity);
        });
        // 是否命中不穿透的方块/实体/Forge事件
        if (hitresult.m_6662_() != HitResult.Type.MISS && !ForgeEventFactory.onProjectileImpact(this, hitresult)) {
            this.m_6532_(hitresult);
        }
        // 当前预计移动后的相对位置
        double x = this.m_20185_() + vec3.f_82479_;
        double y = this.m_20186_() + vec3.f_82480_;
        double z = this.m_20189_() + vec3.f_82481_;
        this.m_37283_();
        // 碰撞箱内没有空气方块时消失
        if (this.m_9236_().m_45556_(this.m_20191_()).noneMatch(BlockBehaviour.BlockStateBase::m_60795_)) {
            this.m_146870_();
        }else {
            // 在水里随即消失
            if (this.m_20072_()) {
                this.m_146870_();
            } else {
                this.m_20256_(vec3.m_82490_(1));
                if (!this.m_20068_()) {
                    this.m_20256_(this.m_20184_().m_82520_(0.0D, 0.0D, 0.0D));
                }
                // The position is set directly, without collision handling, so blocks only matter
                // through the raycast and the air check above.
                this.m_6034_(x, y, z);
            }
        }
        // Trace: tickTime goes from 0 to 200 over the first 200 ticks; on the next tick it is no
        // longer below 200, so the else branch removes the projectile.
        if(tickTime < 200) {
            ++tickTime;
        }else {
            this.m_146870_();
        }
        this.setTickTime(tickTime);

    }

    // 击中
    // 击中实体
    protected void m_5790_(EntityHitResult victimResult) {
        // The owner must be a LivingEntity and the victim must not be a RoaringKnightEntity, so
        // the knight's own shots never damage it or another knight.
        super.m_5790_(victimResult);
        Entity entity = this.m_19749_();
        Entity victim = victimResult.m_82443_();
        // 有攻击者,并且不是自家ai
        if (entity instanceof LivingEntity livingentity && !(victim instanceof RoaringKnightEntity)) {
            // Phase to damage: 1 gives 5, 2 gives 10, 3 gives 15, and any other value, including
            // the default 0, gives 10.
            float damage;
            int phase = this.getPhase();
            if(phase == 1){
             damage = 5.0F;
            }else if(phase == 2){
                 damage = 10.0F;
            }else if(phase == 3){
                 damage = 15.0F;
            }else{
                 damage = 10.0F;
            }
            // The damage source gets this projectile and the owner as its two entities.
            victim.m_6469_(
                this.m_269291_().m_269299_(this, livingentity), damage
           );
        }

    }

    // 命中方块
    protected void m_8060_(BlockHitResult blockHitResult) {
        super.m_8060_(blockHitResult);
        // Removal on a block hit happens only where f_46443_ is false.
        if (!this.m_9236_().f_46443_) {
            this.m_146870_();
        }
    }

    /**
     * Sets the synched BACK flag and scales the velocity by -0.2; for example (0, 0, 1.5) becomes
     * (0, 0, -0.3). Each further call flips the direction again and divides the speed by five.
     */
    public void back(){
        this.setBack(true);
        Vec3 vec = this.m_20184_();
        this.m_20256_(vec.m_82490_(-0.2));
    }

    /**
     * The sound plays on both sides, but shards spawn only on the server: phase 1 shards at 0, 120
     * and 240 degrees from the heading with 1.4 times the current speed, and phase 2 shards at 60,
     * 180 and 300 degrees with 0.7 times it. Example: speed 0.5 gives 0.7 and 0.35. Without an
     * owner it returns before spawning and this projectile stays alive.
     */
    public void split() {
        this.m_5496_(ModSounds.STAR_EXPLODE.get(), 1.0F, 1.0F);
        if (this.m_9236_().f_46443_) return;

        // The cast needs the owner to be a RoaringKnightEntity; a null owner passes the cast and
        // is caught by the check below.
        RoaringKnightEntity shooter = (RoaringKnightEntity) this.m_19749_();
        if (shooter == null) return;

        // A zero velocity falls back to +Z as the heading; any vertical part of the heading is
        // kept, because rotateY only turns it about the Y axis.
        Vec3 currMotion = this.m_20184_();

        // 主方向（如果速度是 0 也不影响）
        Vec3 mainDir = (currMotion.m_82556_() == 0)
                ? new Vec3(0, 0, 1)
                : currMotion.m_82541_();

        // 两个角度（水平）
        int[] fastDegrees = {0, 120, 240};
        int[] slowDegrees = {60, 180, 300};

        float speedFast = 1.4F;
        float speedSlow = 0.7F;
        float speed = (float)Math.sqrt(
                currMotion.f_82479_ * currMotion.f_82479_ +
                        currMotion.f_82480_ * currMotion.f_82480_ +
                        currMotion.f_82481_ * currMotion.f_82481_
        );

        // With zero motion the multiplier becomes 1, so the shards still get speeds of 1.4 and
        // 0.7.
        if (speed == 0) speed = 1.0F; // 兜底速度，防止为 0

        // 快子弹：绕水平旋转
        for (int deg : fastDegrees) {
            Vec3 dir = rotateY(mainDir, deg);
            CrystalBarrageSplitEntity b = new CrystalBarrageSplitEntity(this.m_9236_(), shooter, 1,dir);
            // Each shard starts at this projectile's position, and its velocity is set here
            // because its constructor uses dir only for facing.
            b.m_146884_(this.m_20182_());
            b.m_20256_(dir.m_82490_(speed * speedFast));
            this.m_9236_().m_7967_(b);
        }
        // 慢子弹：绕水平旋转
        for (int deg : slowDegrees) {
            Vec3 dir = rotateY(mainDir, deg);
            CrystalBarrageSplitEntity b = new CrystalBarrageSplitEntity(this.m_9236_(), shooter, 2 , dir);
            b.m_146884_(this.m_20182_());
            b.m_20256_(dir.m_82490_(speed * speedSlow));
            this.m_9236_().m_7967_(b);
        }

        // The parent is removed only after all six shards have been added, so each one copies a
        // position taken while the parent was still in the world.
        this.m_146870_();
    }

    /**
     * Same six-shard fan as split, but with phases 3 (fast, 1.0 times the speed, so the parent's
     * own speed) and 4 (slow, 0.5 times).
     */
    public void split2() {
        this.m_5496_(ModSounds.STAR_EXPLODE.get(), 1.0F, 1.0F);
        if (this.m_9236_().f_46443_) return;

        RoaringKnightEntity shooter = (RoaringKnightEntity) this.m_19749_();
        if (shooter == null) return;

        Vec3 currMotion = this.m_20184_();

        // 主方向（如果速度是 0 也不影响）
        Vec3 mainDir = (currMotion.m_82556_() == 0)
                ? new Vec3(0, 0, 1)
                : currMotion.m_82541_();

        // 两个角度（水平）
        int[] fastDegrees = {0, 120, 240};
        int[] slowDegrees = {60, 180, 300};

        float speedFast = 1.0F;
        float speedSlow = 0.5F;
        float speed = (float)Math.sqrt(
                currMotion.f_82479_ * currMotion.f_82479_ +
                        currMotion.f_82480_ * currMotion.f_82480_ +
                        currMotion.f_82481_ * currMotion.f_82481_
        );

        if (speed == 0) speed = 1.0F; // 兜底速度，防止为 0

        // 快子弹：绕水平旋转
        for (int deg : fastDegrees) {
            Vec3 dir = rotateY(mainDir, deg);
            CrystalBarrageSplitEntity b = new CrystalBarrageSplitEntity(this.m_9236_(), shooter, 3,dir);
            b.m_146884_(this.m_20182_());
            b.m_20256_(dir.m_82490_(speed * speedFast));
            this.m_9236_().m_7967_(b);
        }
        // 慢子弹：绕水平旋转
        for (int deg : slowDegrees) {
            Vec3 dir = rotateY(mainDir, deg);
            CrystalBarrageSplitEntity b = new CrystalBarrageSplitEntity(this.m_9236_(), shooter, 4 , dir);
            b.m_146884_(this.m_20182_());
            b.m_20256_(dir.m_82490_(speed * speedSlow));
            this.m_9236_().m_7967_(b);
        }

        this.m_146870_();
    }

    /**
     * Ignores the current heading and picks a random integer angle in the XZ plane. For each of
     * the two signs it spawns a phase 6 shard at 1.2 times the speed and a phase 5 shard at 0.6
     * times, which gives four shards on one line through this position, two going each way.
     */
    public void split3() {
        this.m_5496_(ModSounds.STAR_EXPLODE.get(), 1.0F, 1.0F);
        if (this.m_9236_().f_46443_) return;

        RoaringKnightEntity shooter = (RoaringKnightEntity) this.m_19749_();
        if (shooter == null) return;

        Vec3 currMotion = this.m_20184_();

        // 随机方向（仅 XZ 平面，y = 0）
        RandomSource rand = this.f_19796_;
        double angle = Math.toRadians(rand.m_216339_(0, 360)); // 随机角度
        // cos and sin of the same angle give a horizontal unit vector; for example 90 degrees
        // gives about (0, 0, 1).
        Vec3 mainDir = new Vec3(Math.cos(angle), 0, Math.sin(angle)); // 水平单位向量

        // dirSigns 表示正负方向：-1 = 反方向
        int[] dirSigns = {+1, -1};

        float speedFast = 1.2F;
        float speedSlow = 0.6F;

        float speed = (float)Math.sqrt(
                currMotion.f_82479_ * currMotion.f_82479_ +
                        currMotion.f_82480_ * currMotion.f_82480_ +
                        currMotion.f_82481_ * currMotion.f_82481_
        );
        if (speed == 0.0F) speed = 1.0F; // 防 0 速度

        for (int sign : dirSigns) {

            // ★ 每颗子弹单独方向向量（正/反方向 + XZ 平面）
            Vec3 dirVec = new Vec3(mainDir.f_82479_ * sign, 0, mainDir.f_82481_ * sign);

            // 快弹
            CrystalBarrageSplitEntity fast =
                    new CrystalBarrageSplitEntity(this.m_9236_(), shooter, 6,dirVec);
            fast.m_146884_(this.m_20182_());
            fast.m_20256_(dirVec.m_82490_(speed * speedFast));
            this.m_9236_().m_7967_(fast);

            // 慢弹
            CrystalBarrageSplitEntity slow =
                    new CrystalBarrageSplitEntity(this.m_9236_(), shooter, 5, dirVec);
            slow.m_146884_(this.m_20182_());
            slow.m_20256_(dirVec.m_82490_(speed * speedSlow));
            this.m_9236_().m_7967_(slow);
        }

        this.m_146870_();
    }


    // ===== 旋转 Y 轴 =====
    private Vec3 rotateY(Vec3 vec, double degree) {
        // Rotates in the XZ plane, keeps y and normalises the result. Example: (0, 0, 1) at 120
        // degrees gives x = -sin120 ≈ -0.866 and z = cos120 = -0.5.
        double rad = Math.toRadians(degree);
        double x = vec.f_82479_ * Math.cos(rad) - vec.f_82481_ * Math.sin(rad);
        double z = vec.f_82479_ * Math.sin(rad) + vec.f_82481_ * Math.cos(rad);
        return new Vec3(x, vec.f_82480_, z).m_82541_();
    }

    // 数据参数更新
    protected void m_8097_() {
        // Registers the four synched values with their defaults; the constructor bodies above
        // overwrite rotation and phase afterwards.
        this.m_20088_().m_135372_(ROT_Y, 0f);
        this.m_20088_().m_135372_(BACK, false);
        this.m_20088_().m_135372_(TICK_TIME, 0);
        this.m_20088_().m_135372_(PHASE, 0);
    }

    /**
     * Each accessor goes through the synched data store rather than a plain field, so the values
     * set here are the ones shared with clients.
     */
    public void setTickTime(int value) {
        this.m_20088_().m_135381_(TICK_TIME, value);
    }
    public int getTickTime() {
        return this.m_20088_().m_135370_(TICK_TIME);
    }
    public void setBulletRot(Float value) {
        this.m_20088_().m_135381_(ROT_Y, value);
    }
    public Float getBulletRot() {
        return this.m_20088_().m_135370_(ROT_Y);
    }
    public void setBack(Boolean value) {
        this.m_20088_().m_135381_(BACK, value);
    }
    public Boolean getBack() {
        return this.m_20088_().m_135370_(BACK);
    }
    public void setPhase(int value) {
        this.m_20088_().m_135381_(PHASE, value);
    }
    public int getPhase() {
        return this.m_20088_().m_135370_(PHASE);
    }
    /**
     * When the entity is added on the client, the motion carried by the spawn packet becomes its
     * velocity, so it moves from its first tick instead of starting at rest.
     */
    public void m_141965_(ClientboundAddEntityPacket packet) {
        super.m_141965_(packet);
        double motionX = packet.m_131503_();
        double motionY = packet.m_131504_();
        double motionZ = packet.m_131505_();
        this.m_20334_(motionX, motionY, motionZ);
    }
}
