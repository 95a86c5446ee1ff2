/*
 * A projectile fired for a RoaringKnightEntity that moves along its own velocity on each m_8119_
 * call and damages living entities around it other than the knight. It is discarded after 150
 * calls, when its box holds no block state passing m_60795_, when a m_20072_ check passes, or on a
 * block hit while f_46443_ is false. Three synced values, BACK, SIZE and TICK_TIME, carry its
 * state: setSize1 and setSize2 derive SIZE from an age, back sets BACK and reverses its motion,
 * and novaSplit replaces it with six CrystalBarrageSplitEntity shards fanned around its heading.
 */
package com.brirotix.roaring_knight.content.entity.custom;

import com.brirotix.roaring_knight.content.entity.ModEntities;
import com.brirotix.roaring_knight.content.sound.ModSounds;
import com.brirotix.roaring_knight.util.MathUtils;

import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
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

public class CrystalNovaEntity extends Projectile {
    /**
     * Local counter mirrored into TICK_TIME at the end of every m_8119_ call; once it reaches 150,
     * the next call discards the entity.
     */
    private int tickTime = 0;
    /**
     * bornTick and baseAngle are only set by the shooter constructor and read back through their
     * getters; nothing else in this class uses them.
     */
    private int bornTick = 0;
    private float baseAngle = 0;

    /**
     * The three synced accessors get their defaults in m_8097_: BACK false, SIZE 1.0 and TICK_TIME
     * 0.
     */
    private static final EntityDataAccessor<Boolean> BACK
            = SynchedEntityData.m_135353_(CrystalNovaEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Float> SIZE
            = SynchedEntityData.m_135353_(CrystalNovaEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Integer> TICK_TIME =
            SynchedEntityData.m_135353_(CrystalNovaEntity.class, EntityDataSerializers.f_135028_);

    public CrystalNovaEntity(EntityType<CrystalNovaEntity> crystal, Level level) {
        super(crystal, level);
    }

    /**
     * The motion argument only sets the facing (yaw from MathUtils.getRotFromDir, pitch 0); this
     * constructor does not give the entity any velocity.
     */
    public CrystalNovaEntity(Level pLevel, RoaringKnightEntity shooter, Vec3 motion, int bornTick, float base_angle) {
        this(ModEntities.CRYSTAL_NOVA.get(), pLevel);
        m_5602_(shooter);
        //设置朝向
        Vec2 rot = MathUtils.getRotFromDir(motion);
        this.m_19915_(rot.f_82471_, 0F);
        this.bornTick = bornTick;
        this.baseAngle = base_angle;
    }

    public int getBornTick() {
        return bornTick;
    }

    public float getBaseAngle() {
        return baseAngle;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        Vec3 vect3 = this.m_20184_();
        // The hit test uses m_5603_ as its filter, and an impact is handled only when something
        // was hit and Forge's onProjectileImpact does not report the event as cancelled.
        HitResult hitresult = ProjectileUtil.m_278158_(this, this::m_5603_);
        if (hitresult.m_6662_() != HitResult.Type.MISS && !ForgeEventFactory.onProjectileImpact(this, hitresult)) {
            this.m_6532_(hitresult);
        }

        // The next position is built from the velocity read before impact handling, so a hit
        // within this call does not change this call's step.
        double x = this.m_20185_() + vect3.f_82479_;
        double y = this.m_20186_() + vect3.f_82480_;
        double z = this.m_20189_() + vect3.f_82481_;
        this.m_37283_();
        // 完全嵌入方块中时移除
        if (this.m_9236_().m_45556_(this.m_20191_()).noneMatch(BlockBehaviour.BlockStateBase::m_60795_)) {
            this.m_146870_();
        } else if (this.m_20072_()) {
            this.m_146870_();
        } else {
            this.m_20256_(vect3.m_82490_(1));
            if (!this.m_20068_()) {
                this.m_20256_(this.m_20184_().m_82520_(0.0, 0, 0.0));
            }

            // Applies the position computed from the earlier velocity snapshot; this happens only
            // in the branch where the entity was not discarded.
            this.m_6034_(x, y, z);
        }
        // Counts 1 up to 150; the call that finds the counter already at 150 discards the entity,
        // and the value is synced either way.
        if(tickTime<150) ++tickTime;
        else m_146870_();
        this.setTickTime(tickTime);
        double radius = 1.0D; // 可以根据需要调整半径
        // There is no side check and no link to the hit result: every call hurts each living
        // entity within the box grown by 1 block, for 10 damage, skipping only
        // RoaringKnightEntity.
        for (LivingEntity entity : this.m_9236_().m_6443_(LivingEntity.class, this.m_20191_().m_82400_(radius), e -> true)) {
            if(!(entity instanceof RoaringKnightEntity)) {

                entity.m_6469_(m_269291_().m_269333_((LivingEntity) this.m_19749_()), 10.0F);
            }
        }
    }


    //半径从大到小
    public void setSize1(int bornTick, int nowTick) {
        float maxSize = 4.0f;      // 初始半径
        float minSize = 0.5f;       // 最终半径
        int shrinkTick = 80;         // 缩小持续tick数（可以自定义）

        // Age is clamped to 0..80, for example bornTick 10 and nowTick 50 gives age 40 and size 4
        // - 3.5 * 0.5 = 2.25, while a nowTick before bornTick gives 4.
        int age = Math.max(0, Math.min(nowTick - bornTick, shrinkTick));
        float size = maxSize - (maxSize - minSize) * ((float) age / (float) shrinkTick);

        this.setSize(size);
    }

    //半径从小到大
    public void setSize2(int bornTick, int nowTick) {
        float maxSize = 4.0f;
        float minSize = 0.5f;
        int grow_tick = 20;

        // Age is clamped to 0..20, so nowTick - bornTick = 10 gives 0.5 + 3.5 * 0.5 = 2.25, and
        // any age of 20 or more stays at 4.
        int age = Math.max(0, Math.min(nowTick - bornTick, grow_tick));
        float size = minSize + (maxSize - minSize) * ((float) age / (float) grow_tick);

        this.setSize(size);
    }


    @Override
    protected void m_5790_(EntityHitResult pResult) {
        super.m_5790_(pResult);
        Entity entity = this.m_19749_();
        Entity victim = pResult.m_82443_();
        // A direct entity hit deals 5 damage on top of the area damage in m_8119_, but only when
        // the owner is a LivingEntity and the victim is not the knight.
        if (entity instanceof LivingEntity livingentity) {
            if (!(victim instanceof RoaringKnightEntity)) {
                victim.m_6469_(m_269291_().m_269299_(this, livingentity), 5.0F);
            }
        }
    }


    @Override
    protected void m_8060_(BlockHitResult pResult) {
        super.m_8060_(pResult);
        // Only a level whose f_46443_ is false discards the entity; the other side leaves it to
        // the synced removal.
        if (!(this.m_9236_().f_46443_)) {
            this.m_146870_();
        }
    }


    /**
     * Sets BACK and reverses the velocity at half length, so (1, 0, 0) becomes (-0.5, 0, 0).
     */
    public void back() {
        this.setBack(true);
        Vec3 vect3 = this.m_20184_();
        this.m_20256_(vect3.m_82490_(-0.5));
    }

    public void novaSplit() {
        // 播放音效
        this.m_5496_(ModSounds.STAR_EXPLODE.get(), 1.0F, 1.0F);

        if (this.m_9236_().f_46443_) return;

        Entity owner = this.m_19749_();
        // Without a RoaringKnightEntity owner the method returns early, and the entity is not
        // discarded.
        if (!(owner instanceof RoaringKnightEntity knight)) return;

        Vec3 motion = this.m_20184_();
        // Zero motion falls back to +Z so the fan still has a heading; otherwise the motion is
        // normalised so every shard direction is a unit vector.
        if (motion.m_82556_() == 0) motion = new Vec3(0, 0, 1); // fallback
        else motion = motion.m_82541_();

        // 正六边形六等分（60度间隔）
        for (int i = 0; i < 6; i++) {
            // i = 0..5 gives 0, 60, ..., 300 degrees, so the first shard keeps the current
            // heading.
            double yaw = i * 60.0;

            // 绕Y轴偏转方向
            Vec3 spreadDir = rotateY(motion, yaw);
            if (spreadDir.m_82556_() == 0) continue; // 加保险避免0 vector

            CrystalBarrageSplitEntity projectile = new CrystalBarrageSplitEntity(
                    this.m_9236_(), knight, 7, spreadDir
            );
            // Each shard starts at this entity's position and moves at 0.5 along its unit
            // direction; the value 7 is passed to the shard constructor as is.
            projectile.m_146884_(this.m_20182_());

            // 散射弹丸的初始速度
            float speed = 0.5f;
            projectile.m_20256_(spreadDir.m_82490_(speed));

            this.m_9236_().m_7967_(projectile);
        }

        // 移除原始投射物
        this.m_146870_();
    }


    /**
     * Rotates in the XZ plane, keeps Y and normalises the result; for example (1, 0, 0) at 90
     * degrees gives (0, 0, 1).
     */
    private Vec3 rotateY(Vec3 vec, double degree) {
        double rad = Math.toRadians(degree);
        double x = vec.f_82479_ * Math.cos(rad) - vec.f_82481_ * Math.sin(rad);
        double z = vec.f_82479_ * Math.sin(rad) + vec.f_82481_ * Math.cos(rad);
        return new Vec3(x, vec.f_82480_, z).m_82541_();
    }


    @Override
    protected void m_8097_() {
        this.m_20088_().m_135372_(BACK, false);
        this.m_20088_().m_135372_(SIZE, 1.0f);
        this.m_20088_().m_135372_(TICK_TIME, 0);
    }

    /**
     * m_8119_ writes this on every call, so readers of TICK_TIME see the server's lifetime count.
     */
    public void setTickTime(int tickTime) {
        this.m_20088_().m_135381_(TICK_TIME, tickTime);
    }

    public int getTickTime() {
        return this.m_20088_().m_135370_(TICK_TIME);
    }

    public void setBack(Boolean Back) {
        this.m_20088_().m_135381_(BACK, Back);
    }

    public Boolean getBack() {
        return this.m_20088_().m_135370_(BACK);
    }


    public void setSize(float size) {
        this.m_20088_().m_135381_(SIZE, size);
    }

    public float getSize() {
        return this.m_20088_().m_135370_(SIZE);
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
