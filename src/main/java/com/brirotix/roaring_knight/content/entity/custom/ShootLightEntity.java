/*
 * Keeps an AI-less, gravity-free light entity hovering by the knight and sprays particles from it.
 * On each tick where a knight was supplied, it copies the knight's yaw into the synced ROT_Y and
 * moves itself to a point offset from the knight along that heading. On the client-side level it
 * turns ROT_Y into a direction and calls emitTetrahedronParticles, which fills a tetrahedron whose
 * apex is the entity and whose base lies along that direction. Tick 150 calls m_146870_.
 */
package com.brirotix.roaring_knight.content.entity.custom;

import com.brirotix.roaring_knight.content.entity.ModEntities;
import com.brirotix.roaring_knight.content.particle.ModParticles;
import com.brirotix.roaring_knight.util.MathUtils;

import java.util.Random;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

public class ShootLightEntity extends Monster {
    private static final EntityDataAccessor<Integer> TICK_TIME =
            SynchedEntityData.m_135353_(ShootLightEntity.class, EntityDataSerializers.f_135028_);

    private static final EntityDataAccessor<Float> ROT_Y =
            SynchedEntityData.m_135353_(ShootLightEntity.class, EntityDataSerializers.f_135029_);

    private int tickTime = 0;

    /**
     * Set only by the second constructor; while it is null, tick neither moves the entity nor
     * updates ROT_Y.
     */
    private RoaringKnightEntity knight = null;

    /**
     * 构造函数，用于生成实体。
     */
    public ShootLightEntity(EntityType<ShootLightEntity> type, Level world) {
        super(type, world);
        this.m_21557_(true);  // 完全禁用AI
        this.m_20242_(true);
    }

    public ShootLightEntity(Level level, RoaringKnightEntity knight) {
        super(ModEntities.SHOOT_LIGHT.get(), level);
        this.m_21557_(true);  // 完全禁用AI
        this.m_20242_(true);
        this.knight = knight;
    }

    /**
     * Returns false only for damage sources whose id is "genericKill" or "outOfWorld", and true
     * for every other source.
     */
    @Override
    public boolean m_6673_(DamageSource source) {
        if (source.m_19385_().equals("genericKill") || source.m_19385_().equals("outOfWorld")) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void m_8119_(){
        super.m_8119_();
        tickTime++;
        setTickTime(tickTime);
        // Tick 150 calls m_146870_, but the rest of that tick, including the move and the
        // particles, still runs.
        if (tickTime == 150){
            this.m_146870_();
        }
        if (knight != null) {
            // The yaw goes into synced ROT_Y so the particle code can aim without holding a knight
            // reference.
            setLightRotY(knight.m_146908_());
            float rotY = knight.m_146908_();
            Vec3 face = MathUtils.getDirFromRot(new Vec2(0, rotY));
            Vec3 right = face.m_82537_(new Vec3(0, 0.6, 0)).m_82541_();
            Vec3 dirH = face.m_82549_(right);
            // Target point: the knight's position, plus the unit horizontal part of face + right,
            // plus face scaled by 1.7 in x and z, plus 3.5 in y.
            dirH = knight.m_20182_().m_82549_(new Vec3(dirH.f_82479_, 0, dirH.f_82481_).m_82541_()).m_82520_(face.f_82479_ * 1.7, 3.5, face.f_82481_ * 1.7);
            this.m_146884_(dirH);
        }
        // Particles spawn only on the client-side level: 100 per tick, with edge 10 and speed 10.
        if (this.m_9236_().f_46443_) {
            float rotY = this.getLightRotY();
            Vec3 face = MathUtils.getDirFromRot(new Vec2(0, rotY));
            emitTetrahedronParticles(this.m_20182_(), face, 10.0, 100, 10);
        }
    }

    /**
     * 在正四面体内部生成粒子，并从顶点向外发散。
     */
    private void emitTetrahedronParticles(Vec3 apex, Vec3 dir, double edge, int count, double speed) {
        // dir is normalized into n; with edge 10 the base centre lies about 8.16 along n from the
        // apex, and the base circumradius R is about 5.77.
        Level world = this.m_9236_();
        Random RANDOM = new Random();
        Vec3 n = dir.m_82541_();

        // 计算底面中心
        double height = Math.sqrt(2.0 / 3.0) * edge;
        Vec3 baseCenter = apex.m_82549_(n.m_82490_(height));

        // 计算底面外接圆半径 R 与到三个顶点的方向
        double R = edge / Math.sqrt(3.0);

        // 建立顶点坐标系：u, v ⟂ n
        Vec3 U;
        // U must be a unit vector perpendicular to n; when n lies almost along z, (-ny, nx, 0)
        // would be near zero, so (0, -nz, ny) is used instead, giving U = (0, -1, 0) for n = (0,
        // 0, 1).
        if (Math.abs(n.f_82479_) > 1e-4 || Math.abs(n.f_82480_) > 1e-4) {
            U = new Vec3(-n.f_82480_, n.f_82479_, 0).m_82541_(); // 与 (0,0,1) 叉乘
        } else {
            U = new Vec3(0, -n.f_82481_, n.f_82480_).m_82541_(); // 与 (1,0,0) 叉乘
        }
        // V completes the frame at right angles to both n and U.
        Vec3 V = n.m_82537_(U).m_82541_();

        // p1, p2 and p3 sit at 0, 120 and 240 degrees on the circle of radius R around baseCenter,
        // forming the base triangle.
        Vec3 p1 = baseCenter.m_82549_(U.m_82490_(R));
        Vec3 p2 = baseCenter.m_82549_(U.m_82490_(-R * 0.5)).m_82549_(V.m_82490_(R * Math.sqrt(3.0) * 0.5));
        Vec3 p3 = baseCenter.m_82549_(U.m_82490_(-R * 0.5)).m_82549_(V.m_82490_(-R * Math.sqrt(3.0) * 0.5));

        for (int i = 0; i < count; i++) {
            // 内部均匀采样：Dirichlet 分布 (α=1)
            double e1 = -Math.log(Math.max(RANDOM.nextDouble(), 1e-12));
            double e2 = -Math.log(Math.max(RANDOM.nextDouble(), 1e-12));
            double e3 = -Math.log(Math.max(RANDOM.nextDouble(), 1e-12));
            double e4 = -Math.log(Math.max(RANDOM.nextDouble(), 1e-12));
            double s = e1 + e2 + e3 + e4;

            // Weighted average of apex, p1, p2 and p3; dividing by s makes the weights sum to one,
            // so pos always lies inside the tetrahedron.
            Vec3 pos = apex.m_82490_(e1)
                    .m_82549_(p1.m_82490_(e2))
                    .m_82549_(p2.m_82490_(e3))
                    .m_82549_(p3.m_82490_(e4))
                    .m_82490_(1.0 / s);

            // 速度方向为从顶点指向粒子位置
            Vec3 velDir = pos.m_82546_(apex).m_82541_();
            // Speed is multiplied by a factor in [0.5, 1.3), so with speed 10 each particle moves
            // 5 to 13 units along velDir.
            Vec3 vel = velDir.m_82490_(speed * (0.5 + RANDOM.nextDouble() * 0.8));

            world.m_7106_(ModParticles.ROARING_KNIGHT_SHOOT.get(), pos.f_82479_, pos.f_82480_, pos.f_82481_, vel.f_82479_, vel.f_82480_, vel.f_82481_);
        }
    }




    /**
     * Both values start at zero; ROT_Y stays 0 until a knight's heading is copied in.
     */
    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.m_20088_().m_135372_(TICK_TIME, 0); // 定义TICK_TIME参数同步
        this.m_20088_().m_135372_(ROT_Y, 0.0f); // 定义ROT_Y参数同步
    }

    @Override
    public boolean m_6785_(double distanceToClosestPlayer) {
        // 永不自动消失
        return false;
    }

    /**
     * Movement speed 0 and max health 1000000 for this entity type.
     */
    public static AttributeSupplier.Builder createAttributes() {
        AttributeSupplier.Builder builder = Mob.m_21552_();
        builder = builder.m_22268_(Attributes.f_22279_, 0D);
        builder = builder.m_22268_(Attributes.f_22276_, 1000000);
        return builder;
    }

    public void setTickTime(int value) {
        this.m_20088_().m_135381_(TICK_TIME, value);
    }

    public int getTickTime() {
        return this.m_20088_().m_135370_(TICK_TIME);
    }

    /**
     * Written each tick from the knight's yaw; getLightRotY returns what the particle code aims
     * by.
     */
    public void setLightRotY(float value) {
        this.m_20088_().m_135381_(ROT_Y, value);
    }

    public float getLightRotY() {
        return this.m_20088_().m_135370_(ROT_Y);
    }

    @Override
    public void m_5997_(double x, double y, double z) {
        // 禁止被推动
    }
}
