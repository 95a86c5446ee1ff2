/*
 * A projectile that steers toward the nearest live RoaringKnightEntity and damages the first
 * entity it hits, unless that entity belongs to a listed set of types. Each tick it tests for a
 * hit along its current motion. Unless it is fully inside solid blocks or in water, it then moves
 * by that motion, and on the server it bends its velocity toward the target. A hit triggers a
 * random amount of damage and a sound, then sends event 3 so clients draw an X-shaped particle
 * burst, and then removes the projectile. Clients draw a trail particle every tick, and the
 * projectile expires after 200 ticks.
 */
package com.brirotix.roaring_knight.content.entity.custom;

import com.brirotix.roaring_knight.content.entity.ModEntities;
import com.brirotix.roaring_knight.content.particle.custom.RudeBusterParticleOptions;
import com.brirotix.roaring_knight.content.sound.ModSounds;

import java.util.Comparator;
import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.ForgeEventFactory;

public class RudeBusterEntity extends Projectile {
	private static final EntityDataAccessor<Boolean> HAS_TARGET
            = SynchedEntityData.m_135353_(RudeBusterEntity.class, EntityDataSerializers.f_135035_);
	/**
	 * Counted separately on each side that runs the tick. The client's count sets the trail
	 * particle's argument.
	 */
	private int tickTime = 0;
    public RudeBusterEntity(EntityType<? extends RudeBusterEntity> type, Level world) {
        super(type, world);
    }
    //自定义构造函数
    public RudeBusterEntity(Level world, LivingEntity owner) {
        // Records the caster as owner. The owner becomes the attacker in the damage source and
        // sets the facing of the burst.
        super(ModEntities.RUDE_BUSTER.get(), world);
        this.m_5602_(owner);
    }
    
    @Override
    protected void m_8097_() {
        this.m_20088_().m_135372_(HAS_TARGET, false);
    }
    

    @Override
    protected void m_5790_(EntityHitResult result) {
		super.m_5790_(result);
		Entity entity = result.m_82443_();
		// Entities of these types take no damage, and the projectile is not removed, so it keeps
		// flying through them.
		Boolean passesThrough = entity instanceof CrystalBarrageEntity
		|| entity instanceof CrystalBarrageSplitEntity
		|| entity instanceof KnifeDanceEntity
		|| entity instanceof BoardRendEntity
		|| entity instanceof BladeHallwayEntity
		|| entity instanceof SanguineSlashEntity
		|| entity instanceof SanguinePlateEntity
		|| entity instanceof KnifeDanceCircleEntity
		|| entity instanceof SanguineSlashSingleEntity
		|| entity instanceof CrystalNovaEntity
		|| entity instanceof RoaringKnightSlashEntity
		|| entity instanceof RoaringKnightSlashBigEntity
		|| entity instanceof RoaringKnightShadowEntity
		|| entity instanceof RoarBallStartEntity
		|| entity instanceof RoarBallEndEntity
		|| entity instanceof ShootLightEntity;
        if(!passesThrough){
            RandomSource rand = this.f_19796_;
            float min = 100f;
            float max = 140f;
            // Damage is uniform in [100, 140). For example, a draw of 0.5 gives 100 + 0.5 × 40 =
            // 120.
            float hurtDamage = min + rand.m_188501_() * (max - min);
            // The damage source names this projectile as the direct cause and its owner as the
            // attacker.
            entity.m_6469_(this.m_269291_().m_269390_(this, this.m_19749_()),hurtDamage);
            this.m_5496_(ModSounds.RUDE_BUSTER_HIT.get(), 10.0F, 1.0F);
            // Event 3 is handled in m_7822_, which draws the burst on clients. The server spawns
            // no burst particles itself.
            this.m_9236_().m_7605_(this,(byte) 3);
            this.m_146870_();
        }
    }
    @Override
    public void m_7822_(byte id){
        // Only id 3 is acted on. The four calls give eight particles: two upward and two downward
        // diagonals at speed 4, and the same four directions again at speed 3. Each call passes
        // its own argument: 100, 101, 99 or 98.
        if(id==3){
            spawnDiagonalRudeBusters1(this.m_9236_(), this.m_20185_(), this.m_20186_(), this.m_20189_(),
                new RudeBusterParticleOptions(100f),
                4.00);//发射的速度
            spawnDiagonalRudeBusters2(this.m_9236_(), this.m_20185_(), this.m_20186_(), this.m_20189_(),
                new RudeBusterParticleOptions(101f),
                4.00);//发射的速度
            spawnDiagonalRudeBusters1(this.m_9236_(), this.m_20185_(), this.m_20186_(), this.m_20189_(),
                new RudeBusterParticleOptions(99f),
                3.00);//发射的速度
            spawnDiagonalRudeBusters2(this.m_9236_(), this.m_20185_(), this.m_20186_(), this.m_20189_(),
                new RudeBusterParticleOptions(98f),
                3.00);//发射的速度
        }
    }

    /**
     * Sends the same particle burst to each player in the server's player list through the given
     * level, which is cast to ServerLevel, so the call needs a server-side level.
     */
    public static void spawnParticles(Level level, ParticleOptions particle, 
    double x, double y, double z, 
    int count, 
    double xSpread, double ySpread, double zSpread, 
    double speed, boolean force) {
        level.m_7654_().m_6846_().m_11314_().forEach(player -> 
            ((ServerLevel)level).m_8624_(player, particle, force, x, y, z, count, xSpread, ySpread, zSpread, speed)
        );
    }
    private void spawnDiagonalRudeBusters1(Level level, double x, double y, double z, ParticleOptions type, double speed) {
        // The directions follow the owner's view, or the projectile's own where no owner is
        // known, as on a client that has not loaded it.
        Vec3 lookAngle = (this.m_19749_() != null ? this.m_19749_() : this).m_20252_(1.0F);
        // The yaw is measured from +Z toward +X: looking along +Z gives 0, and looking along +X
        // gives π/2.
        double yaw = Math.atan2(lookAngle.f_82479_, lookAngle.f_82481_);

        double cosYaw = Math.cos(yaw);
        double sinYaw = Math.sin(yaw);

        // 两个对角线方向（水平 + 上下）
        Vec3[] directions = new Vec3[] {
            new Vec3(-1.0, 1.0, 0.0),
            new Vec3(1.0, 1.0, 0.0)
        };

        for (Vec3 base : directions) {
            // Normalizing turns (-1, 1, 0) into about (-0.707, 0.707, 0), so the speed argument
            // alone sets the particle's speed.
            Vec3 dir = base.m_82541_();

            // 绕Y轴旋转方向向量，使水平方向随玩家朝向变化
            double rotatedX = dir.f_82479_ * cosYaw + dir.f_82481_ * sinYaw;
            // At yaw 0 the pair spreads along X. At yaw π/2, (-0.707, 0.707, 0) becomes (0, 0.707,
            // 0.707). So the burst always lies across the view, perpendicular to the horizontal
            // look direction.
            double rotatedZ = dir.f_82481_ * cosYaw - dir.f_82479_ * sinYaw;
            double rotatedY = dir.f_82480_;

            // At speed 4, each diagonal's sideways and vertical velocity parts are about 2.83.
            level.m_7106_(
                type,
                x, y, z,     // 位置
                rotatedX * speed,   // 速度X
                rotatedY * speed,   // 速度Y
                rotatedZ * speed    // 速度Z
            );
        }
    }
    /**
     * Has the same rotation as the method above, but both base vectors point downward, which gives
     * the lower half of the X.
     */
    private void spawnDiagonalRudeBusters2(Level level, double x, double y, double z, ParticleOptions type, double speed) {
        Vec3 lookAngle = (this.m_19749_() != null ? this.m_19749_() : this).m_20252_(1.0F);
        double yaw = Math.atan2(lookAngle.f_82479_, lookAngle.f_82481_);

        double cosYaw = Math.cos(yaw);
        double sinYaw = Math.sin(yaw);

        // 两个对角线方向（水平 + 上下）
        Vec3[] directions = new Vec3[] {
            new Vec3(-1.0, -1.0, 0.0),
            new Vec3(1.0, -1.0, 0.0)
        };

        for (Vec3 base : directions) {
            Vec3 dir = base.m_82541_();

            // 绕Y轴旋转方向向量，使水平方向随玩家朝向变化
            double rotatedX = dir.f_82479_ * cosYaw + dir.f_82481_ * sinYaw;
            double rotatedZ = dir.f_82481_ * cosYaw - dir.f_82479_ * sinYaw;
            double rotatedY = dir.f_82480_;

            level.m_7106_(
                type,
                x, y, z,     // 位置
                rotatedX * speed,   // 速度X
                rotatedY * speed,   // 速度Y
                rotatedZ * speed    // 速度Z
            );
        }
    }
    
    @Override
    public void m_8119_() {
        super.m_8119_();
        tickTime++;
        // Discarding does not return, so the rest of this tick still runs once after the limit is
        // reached.
        if(tickTime >= 200){
            this.m_146870_();
        }
        Vec3 vec3 = this.m_20184_();
        // The hit test uses the velocity from before this tick's move. The hit is skipped when the
        // Forge impact event is cancelled.
        HitResult hitresult = ProjectileUtil.m_278158_(this, this::m_5603_);
        if (hitresult.m_6662_() != HitResult.Type.MISS && !ForgeEventFactory.onProjectileImpact(this, hitresult)) {
            this.m_6532_(hitresult);
        }

        // The next position comes from the velocity read before any steering, so a change made by
        // the steering below takes effect on the following tick.
        double nextX = this.m_20185_() + vec3.f_82479_;
        double nextY = this.m_20186_() + vec3.f_82480_;
        double nextZ = this.m_20189_() + vec3.f_82481_;
        this.m_37283_();

        // The projectile is removed when no block overlapping its box is air, that is, when it is
        // fully inside solid blocks. It is also removed in water.
        if (this.m_9236_().m_45556_(this.m_20191_()).noneMatch(BlockBehaviour.BlockStateBase::m_60795_)) {
            this.m_146870_();
        
        } else if (this.m_20072_()) {
            this.m_146870_();
            
        } else {
            this.m_20256_(vec3.m_82490_(1));
            if (!this.m_20068_()) {
                this.m_20256_(this.m_20184_().m_82520_(0, 0, 0));
            }

            // The position is set directly, with no collision movement, so the check above is what
            // stops it at blocks.
            this.m_6034_(nextX, nextY, nextZ);
        }
        // Steering toward a knight runs only on the server.
        if (!this.m_9236_().f_46443_) {
            // 获取附近所有RoaringKnightEntity（排除无效目标）
            List<RoaringKnightEntity> list = this.m_9236_().m_6443_(
                RoaringKnightEntity.class,
                this.m_20191_().m_82400_(30.0), // 搜索范围，可自行调整
                e -> !e.m_213877_() && e.m_6084_()
            );

            if (!list.isEmpty()) {
                RoaringKnightEntity target = list.stream()
                    .min(Comparator.comparingDouble(e -> e.m_20280_(this)))
                    .orElse(null);

                if (target != null) {
                    // Aims 3 blocks above the target's position.
                    Vec3 targetPos = target.m_20182_().m_82520_(0, 3, 0); // 目标的位置稍微上移
                    Vec3 selfPos = this.m_20182_();

                    // 计算方向向量
                    Vec3 direction = targetPos.m_82546_(selfPos).m_82541_().m_82490_(0.50); // 调整0.5控制强度

                    // 平滑地更新速度（避免跳跃）
                    Vec3 currentVel = this.m_20184_();
                    // The new velocity is 0.8 × the current one plus 0.5 × a direction that
                    // already has length 0.5, so the pull is 0.25 per tick. For example, moving at
                    // (1, 0, 0) with the target straight above gives (0.8, 0.25, 0). Heading
                    // steadily at the target, the speed settles where v = 0.8v + 0.25, which is v
                    // = 1.25.
                    Vec3 newVel = new Vec3(
                        currentVel.f_82479_ * 0.8 + direction.f_82479_ * 0.5,
                        currentVel.f_82480_ * 0.8 + direction.f_82480_ * 0.5,
                        currentVel.f_82481_ * 0.8 + direction.f_82481_ * 0.5
                    );

                    this.m_20256_(newVel);
                }
            }
        }
        if (this.m_9236_().f_46443_) {
            // A velocity too short to normalize becomes zero, so the trail particle then does not
            // move.
            Vec3 vel = this.m_20184_().m_82541_().m_82490_(0.1); // 速度方向的单位向量，缩放至0.1
            this.m_9236_().m_7106_(
                new RudeBusterParticleOptions(0.05f + tickTime * 0.1f), // 粒子类型有参
                this.m_20185_(),           // 生成X
                this.m_20186_(),           // 生成Y
                this.m_20189_(),           // 生成Z
                vel.f_82479_,                 // 速度X分量
                vel.f_82480_,                 // 速度Y分量
                vel.f_82481_                  // 速度Z分量
            );
        }
    }
}
