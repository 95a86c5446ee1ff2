/*
 * A Mob-based knife that, on the side where m_5776_ is false, first hovers beside a target and
 * then dashes in a straight line, hurting living entities on its path. Phase 1 follows the target
 * for 60 updates, waits 4, then dashes at update 64 and emits one trail particle at update 66;
 * phase 2 uses the same steps at 20, 24 and 26. The synced SHOOT flag separates the two states:
 * once it is set, following stops, the f_19619_ effect is removed and damage is enabled. Just
 * before the dash, server commands put the knife on a red team, and it is discarded after 100
 * updates.
 */
package com.brirotix.roaring_knight.content.entity.custom;

import com.brirotix.roaring_knight.content.entity.ModEntities;
import com.brirotix.roaring_knight.content.particle.custom.KnifeDanceParticleOption;
import com.brirotix.roaring_knight.content.sound.ModSounds;
import com.brirotix.roaring_knight.util.MathUtils;

import java.util.List;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

public class KnifeDanceEntity extends Mob {
    private int tickTime = 0;
    private RoaringKnightEntity ownerKnight;
    private LivingEntity target = null;
    //飞出偏移量
    private Vec3 offset;
    //方向
    private Vec3 direction;
    /**
     * Only 1 and 2 have behaviour; with any other value, or a null target, SHOOT is never set, so
     * the knife deals no damage and just expires.
     */
    private int phase;
    //冲刺起点位置
    private Vec3 preVec;


    public KnifeDanceEntity(EntityType<? extends Mob> type, Level pLevel) {
        super(type, pLevel);
        this.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 1000000, 1, false, false, true));
    }

    public KnifeDanceEntity(Level pLevel, RoaringKnightEntity shooter, LivingEntity target, Vec3 motion, Vec3 offset, int phase) {
        super(ModEntities.KNIFE_DANCE.get(), pLevel);
        this.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 1000000, 1, false, false, true));
        this.ownerKnight = shooter;
        //运动方向
        Vec2 rot = MathUtils.getRotFromDir(motion);
        this.m_19915_(rot.f_82471_, 0F);
        this.target = target;
        this.offset = offset;
        this.direction = motion;
        this.m_20242_(true);
        this.f_19794_ = true;
        this.phase = phase;
    }

    // ========== 数据同步 ==========
    private static final EntityDataAccessor<Boolean> SHOOT =
            SynchedEntityData.m_135353_(KnifeDanceEntity.class, EntityDataSerializers.f_135035_);

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.m_20088_().m_135372_(SHOOT, false);
    }

    public void setShootBoolean(boolean shootBoolean) {
        this.f_19804_.m_135381_(SHOOT, shootBoolean);
    }

    public boolean getShootBoolean() {
        return this.f_19804_.m_135370_(SHOOT);
    }


    @Override
    public boolean m_6673_(DamageSource pSource) {
        // Returns false only for the msg ids genericKill and outOfWorld, and true for every other
        // source.
        return !pSource.m_19385_().equals("genericKill") && !pSource.m_19385_().equals("outOfWorld");
    }

    @Override
    public void m_5997_(double pX, double pY, double pZ) {
    }


    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().m_5776_()) return;

        ++tickTime;
        // Removal comes before all other logic, so the 100th update does nothing else; both phases
        // finish their particle well before this.
        if (tickTime >= 100) {
            this.m_142687_(RemovalReason.DISCARDED);
            return;
        }

        if (target != null) {
            if (phase == 1) {
                // 0~59 tick 跟随目标；64 tick 记录冲刺起点并冲刺；66 tick 生成粒子
                if (!getShootBoolean() && tickTime < 60) {
                    Vec3 targetPos = target.m_20182_();
                    Vec3 aimPos = targetPos.m_82549_(offset).m_82549_(new Vec3(0, 0.5, 0));
                    this.m_146884_(aimPos);
                    this.m_19915_(MathUtils.getRotFromDir(direction).f_82471_, 0);
                }
                // 到时间点开始冲刺
                if (tickTime == 60 + 4) {
                    preVec = this.m_20182_();
                    setShootBoolean(true);
                    shoot();
                }
                if (tickTime == 60 + 6) {
                    // The midpoint lies halfway between the dash start and the current position,
                    // for example (0, 0, 0) and (10, 0, 0) give (5, 0, 0); the particle option
                    // also carries both endpoints.
                    Vec3 travel = this.m_20182_().m_82546_(preVec);
                    Vec3 midpoint = preVec.m_82549_(travel.m_82490_(0.5));//获取飞刀飞行过程中间点位置
                    spawnParticles(this.m_9236_(), new KnifeDanceParticleOption(this.m_20182_(), preVec), midpoint.f_82479_, midpoint.f_82480_, midpoint.f_82481_, 1, 0, 0, 0, 0D, true);
                }

                if (tickTime >= 60 + 4) {
                }
                // Runs on each of updates 60 to 63, four times, as an op-level source at the
                // knife's position; the selector takes the nearest knife_dance entity within 1
                // block of that position.
                if (tickTime >= 60 && tickTime < 60 + 4) {
                    runCmd("team add roaring_knight_red");
                    runCmd("team modify roaring_knight_red color red");
                    runCmd("team join roaring_knight_red @e[type=xbbsroaringknightmod:knife_dance,distance=..1,sort=nearest,limit=1]");
                }
            }
            if (phase == 2) {
                // 0~19 tick 跟随目标；24 tick 记录冲刺起点并冲刺；26 tick 生成粒子
                if (!getShootBoolean() && tickTime < 20) {
                    Vec3 targetPos = target.m_20182_();
                    Vec3 aimPos = targetPos.m_82549_(offset).m_82549_(new Vec3(0, 0.5, 0));
                    this.m_146884_(aimPos);
                    this.m_19915_(MathUtils.getRotFromDir(direction).f_82471_, 0);
                }
                // 到时间点开始冲刺
                if (tickTime == 20 + 4) {
                    preVec = this.m_20182_();
                    setShootBoolean(true);
                    shoot();
                }
                if (tickTime == 20 + 6) {
                    Vec3 travel = this.m_20182_().m_82546_(preVec);
                    Vec3 midpoint = preVec.m_82549_(travel.m_82490_(0.5));//获取飞刀飞行过程中间点位置
                    spawnParticles(this.m_9236_(), new KnifeDanceParticleOption(this.m_20182_(), preVec), midpoint.f_82479_, midpoint.f_82480_, midpoint.f_82481_, 1, 0, 0, 0, 0D, true);
                }

                if (tickTime >= 20 + 4) {
                }
                // The phase 2 window starts at 15, before following ends, so the commands run on
                // each of updates 15 to 23, nine times.
                if (tickTime >= 15 && tickTime < 20 + 4) {
                    runCmd("team add roaring_knight_red");
                    runCmd("team modify roaring_knight_red color red");
                    runCmd("team join roaring_knight_red @e[type=xbbsroaringknightmod:knife_dance,distance=..1,sort=nearest,limit=1]");
                }
            }
            if (getShootBoolean()) {
                // Repeated on every update after the dash, which also undoes any reapplication.
                this.m_21195_(MobEffects.f_19619_);
            }
        }
        // The box spans the f_19854_, f_19855_ and f_19856_ coordinates and the current position,
        // grown by 0.35, so it covers the whole stretch between those two points rather than only
        // the endpoint.
        AABB sweptBox = new AABB(
                this.f_19854_, this.f_19855_, this.f_19856_,
                this.m_20185_(), this.m_20186_(), this.m_20189_()
        ).m_82400_(0.35D);

        List<LivingEntity> hits = this.m_9236_().m_6443_(
                LivingEntity.class,
                sweptBox,
                e -> !(e instanceof RoaringKnightEntity) && !(e instanceof KnifeDanceEntity)
        );

        for (LivingEntity e : hits) {
            // Only the dash hits; a knife still holding beside its target does not.
            if (getShootBoolean() && e.m_6469_(this.m_269291_().m_269333_(ownerKnight), 10f)) {
                e.f_19802_ = 0;
            }
        }
    }


    //粒子生成
    public static void spawnParticles(Level level, ParticleOptions particle, double x, double y, double z, int count, double deltaX, double deltaY, double deltaZ, double speed, boolean force) {
        level.m_7654_().m_6846_().m_11314_().forEach(p ->
                ((ServerLevel) level).m_8624_(p, particle, force, x, y, z, count, deltaX, deltaY, deltaZ, speed)
        );
    }

    /**
     * Does nothing outside a ServerLevel; the source has permission level 4, an empty name, and
     * sits at the knife's current position.
     */
    private void runCmd(String cmd) {
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_7654_().m_129892_().m_230957_(
                    new CommandSourceStack(
                            CommandSource.f_80164_,
                            new Vec3(this.m_20185_(), this.m_20186_(), this.m_20189_()),
                            Vec2.f_82462_,
                            serverLevel,
                            4, // 权限等级 OP
                            "",
                            Component.m_237113_(""),
                            serverLevel.m_7654_(),
                            null
                    ).m_81324_(),
                    cmd
            );
        }
    }

    //水平直线运动
    private void doMove() {
        //根据当前速度移动
        Vec3 vec3 = this.m_20184_();

        double x = this.m_20185_() + vec3.f_82479_;
        double y = this.m_20186_();
        double z = this.m_20189_() + vec3.f_82481_;
        this.m_6034_(x, y, z);
    }

    //发射
    private void shoot() {
        // The sound plays first, then velocity is the unit direction times 5; for example a
        // direction of (3, 0, 4) normalises to (0.6, 0, 0.8) and gives (3, 0, 4).
        this.m_5496_(ModSounds.KNIFE_DANCE.get(), 1.0F, 1.0F);
        float dashSpeed = 5.0F;                // 冲刺速度
        this.m_20256_(direction.m_82541_().m_82490_(dashSpeed));
    }

    public static AttributeSupplier.Builder createAttributes() {
        AttributeSupplier.Builder builder = Mob.m_21552_();
        // 设置各种属性值
        builder = builder.m_22268_(Attributes.f_22279_, 0);         // 移动速度
        builder = builder.m_22268_(Attributes.f_22276_, 1000000); // 最大生命值
        builder = builder.m_22268_(Attributes.f_22281_, 10);   // 攻击力
        return builder;
    }

    @Override
    public void m_141965_(ClientboundAddEntityPacket packet) {
        // After the base handling, passes the three motion components read from the add-entity
        // packet to m_20334_.
        super.m_141965_(packet);
        double motionX = packet.m_131503_();
        double motionY = packet.m_131504_();
        double motionZ = packet.m_131505_();
        this.m_20334_(motionX, motionY, motionZ);
    }
}
