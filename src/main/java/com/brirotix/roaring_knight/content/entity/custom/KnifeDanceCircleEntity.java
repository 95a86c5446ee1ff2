/*
 * A Mob-based blade that, on the side where m_5776_ is false, sweeps a circle whose own centre
 * orbits centerA, hurting living entities it touches. Each update moves the orbit centre outward
 * from centerA until it is 6 blocks out, advances it 1.5 degrees around centerA, and places the
 * blade at theta (advancing 12 degrees) on a radius pulsing between 6 and 10. The count of updates
 * is synced through TICK_TIME, and the blade is discarded after 250 updates, or at once if centerA
 * is null. Damage is rejected for every source except the two ids named in m_6673_.
 */
package com.brirotix.roaring_knight.content.entity.custom;

import com.brirotix.roaring_knight.content.entity.ModEntities;
import com.brirotix.roaring_knight.util.MathUtils;

import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

public class KnifeDanceCircleEntity extends Mob {
    private int tickTime = 0;
    /**
     * Only the full constructor sets ownerKnight and centerA; an instance built from the
     * type-level constructor has a null centerA and is discarded on its first update.
     */
    private RoaringKnightEntity ownerKnight;
    private LivingEntity target = null;
    private Vec3 direction;
    private float theta;
    private Vec3 centerA;
    private float radius;
    /**
     * Degrees added to theta per update, so a full lap of the blade's own circle takes 360 / 12 =
     * 30 updates.
     */
    private final float circleSpeed = 12.0F;
    /**
     * Degrees added to orbitAngle per update, so one lap around centerA takes 240 updates, close
     * to the 250-update lifetime.
     */
    private final float orbitSpeed = 1.5F;     // 绕 centerA 的角速度（可调）
    /**
     * With amplitude 2 the circle radius swings between 6 and 10.
     */
    private final float baseRadius = 8.0F;    // 基础半径
    private final float amplitude = 2.0F;     // 半径起伏幅度（可调）
    /**
     * Grows by 0.25 per update from 0, reaching the cap of 6 after 24 updates.
     */
    private float orbitRadius = 0.0F;         // 当前轨道半径
    /**
     * Grows by 0.1 per update, so one full pulse of the radius takes about 2π / 0.1 ≈ 63 updates.
     */
    private float radiusPhase = 0.0F;         // 用于 sin 波动变化
    private float orbitAngle = 0.0F;          // 当前绕 centerA 的角度（变化）
    private static final EntityDataAccessor<Integer> TICK_TIME;


    protected void m_8097_() {
        super.m_8097_();
        this.m_20088_().m_135372_(TICK_TIME, 0);
    }

    public void setTickTime(int tickTime) {
        this.m_20088_().m_135381_(TICK_TIME, tickTime);
    }

    public int getTickTime() {
        return this.m_20088_().m_135370_(TICK_TIME);
    }


    public KnifeDanceCircleEntity(EntityType<? extends Mob> type, Level pLevel) {
        super(type, pLevel);
        // The f_19619_ effect is applied for 1000000 ticks at amplifier 1, and m_8119_ reapplies
        // it on every update so it does not lapse.
        this.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 1000000, 1, false, false, true));
    }

    public KnifeDanceCircleEntity(Level pLevel, RoaringKnightEntity shooter, LivingEntity target, Vec3 motion, float theta, Vec3 centerA, float radius) {
        super(ModEntities.KNIFE_DANCE_CIRCLE.get(), pLevel);
        this.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 1000000, 1, false, false, true));
        this.ownerKnight = shooter;
        Vec2 rot = MathUtils.getRotFromDir(motion);
        this.m_19915_(rot.f_82471_, 0F);
        this.target = target;
        this.direction = motion;
        this.theta = theta;
        this.centerA = centerA;
        this.radius = radius;
        m_21557_(true);
        this.m_20242_(true);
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
        // Where m_5776_ is true the call stops after the superclass update, so the orbit, lifetime
        // and damage all run on the other side.
        if (this.m_9236_().m_5776_()) return;
        ++tickTime;
        this.setTickTime(tickTime);
        // 更新方向盘飞刀
        updateCircleKnife();
        this.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 1000000, 1, false, false, true));
        // Removal returns before the damage loop, so the 250th update deals no damage.
        if (tickTime >= 250) {
            this.m_142687_(RemovalReason.DISCARDED);
            return;
        }
        double radius = 0.35D;
        // Each update deals 50 damage to every living entity within the box grown by 0.35, except
        // RoaringKnightEntity.
        for (LivingEntity entity : this.m_9236_().m_6443_(LivingEntity.class, this.m_20191_().m_82400_(radius), e -> true)) {
            if (!(entity instanceof RoaringKnightEntity)) {

                entity.m_6469_(m_269291_().m_269333_(ownerKnight),50.0F);
            }
        }

    }

    private void updateCircleKnife() {
        // ---- 更新绕 centerA 的公转角度与半径脉动 ----
        if (centerA != null) {
            // 渐变轨道半径到 6
            if (orbitRadius < 6.0F) {
                orbitRadius += 0.25F;
            }

            // 限制最大不超过 6（防过头）
            if (orbitRadius > 6.0F) {
                orbitRadius = 6.0F;
            }

            // 半径脉动：基础 8 ± sin(波动)*2
            radiusPhase += 0.1F;
            // For example, phase 1.0 gives 8 + 2 * sin(1.0) ≈ 9.68 blocks.
            double dynamicRadius = baseRadius + amplitude * Math.sin(radiusPhase);

            // 当前绕 centerA 的中心点（按 orbitRadius 偏移）
            double orbitCx = centerA.f_82479_ + orbitRadius * Math.cos(Math.toRadians(orbitAngle));
            double orbitCz = centerA.f_82481_ + orbitRadius * Math.sin(Math.toRadians(orbitAngle));
            double y = centerA.f_82480_;

            // ---- 自转（沿圆周）----
            theta = (theta + circleSpeed) % 360;

            // 使用 dynamicRadius 来生成位置（注意：这是相对于公转中心的半径）
            double x = orbitCx + dynamicRadius * Math.cos(Math.toRadians(theta));
            double z = orbitCz + dynamicRadius * Math.sin(Math.toRadians(theta));

            // 方向向量（径向，朝向再 +90 即为切线）
            Vec3 dirVec = new Vec3(
                    Math.cos(Math.toRadians(theta)),
                    0,
                    Math.sin(Math.toRadians(theta))
            ).m_82541_();

            // 设置实体位置与朝向
            this.m_6034_(x, y, z);

            Vec2 rot = MathUtils.getRotFromDir(dirVec);
            this.m_19915_(rot.f_82471_ + 90, 0f);

            // 更新公转角度（绕 centerA）
            orbitAngle = (orbitAngle + orbitSpeed) % 360;
        } else {
            // 如果没有 centerA，自行移除
            this.m_146870_();
        }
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
        super.m_141965_(packet);
        double motionX = packet.m_131503_();
        double motionY = packet.m_131504_();
        double motionZ = packet.m_131505_();
        this.m_20334_(motionX, motionY, motionZ);
    }

    static {
        // Runs once at class load, before any instance's m_8097_ registers the default value.
        TICK_TIME = SynchedEntityData.m_135353_(KnifeDanceCircleEntity.class, EntityDataSerializers.f_135028_);
    }
}
