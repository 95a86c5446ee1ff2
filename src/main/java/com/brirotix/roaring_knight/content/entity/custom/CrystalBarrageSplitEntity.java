/*
 * Implements the Mob-based shard spawned by the barrage's split methods. On the server each tick
 * it slides horizontally by its velocity and damages every nearby living entity that is not a
 * RoaringKnightEntity. It is removed once its phase's lifetime runs out. Phase 6 adds an
 * aim-then-shoot step: at a random tick it stops, aims at the knight's target with a random offset
 * and joins a red team through commands, and 30 ticks later it flies at speed 3. Age, phase and
 * the aim and shoot flags are synched to clients, while phase and age are also written to NBT.
 */
package com.brirotix.roaring_knight.content.entity.custom;

import com.brirotix.roaring_knight.content.entity.ModEntities;
import com.brirotix.roaring_knight.util.MathUtils;

import java.util.List;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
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

public class CrystalBarrageSplitEntity  extends Mob {


    /**
     * tickTime is the age that drives every phase lifetime; the aim and shoot counters below
     * advance only for phase 6.
     */
    private int tickTime = 0;
    private int aimTickTime = 0;
    private int shootTickTime = 0;
    /**
     * The phase is kept both here, for server logic and NBT, and in the synched PHASE value; the
     * constructor and the NBT load set both.
     */
    private int phase = 0;
    /**
     * target is copied from the knight's m_5448_ at spawn and never updated. Neither target nor
     * ownerKnight is written to NBT.
     */
    private LivingEntity target;
    private RoaringKnightEntity ownerKnight;
    /**
     * Tick on which phase 6 starts aiming. For other phases it stays 0, which tickTime never
     * equals once it has been incremented.
     */
    private int aimTick = 0;
    /**
     * Normalised aim set by aimTarget; it stays zero when there was no target, so shoot then gives
     * no velocity.
     */
    private Vec3 direction = new Vec3(0,0,0);


    private static final EntityDataAccessor<Integer> TICK_TIME = SynchedEntityData.m_135353_(CrystalBarrageSplitEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> PHASE = SynchedEntityData.m_135353_(CrystalBarrageSplitEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Boolean> AIM = SynchedEntityData.m_135353_(CrystalBarrageSplitEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> SHOOT = SynchedEntityData.m_135353_(CrystalBarrageSplitEntity.class, EntityDataSerializers.f_135035_);


    /**
     * Factory constructor; it leaves phase at 0, which matches none of the lifetime checks in the
     * tick method.
     */
    public CrystalBarrageSplitEntity(EntityType<CrystalBarrageSplitEntity> crystal, Level level) {
        super(crystal, level);
    }

    /**
     * Facing uses only the f_82471_ part of the direction, and velocity is left to the caller. The
     * shooter must not be null, because its m_5448_ is read here.
     */
    public CrystalBarrageSplitEntity(Level world, RoaringKnightEntity shooter, Integer phase, Vec3 direction) {
        super(ModEntities.CRYSTAL_BARRAGE_SPLIT.get(), world);
        this.ownerKnight = shooter;

        Vec2 rot = MathUtils.getRotFromDir(direction);

        this.m_19915_(rot.f_82471_, 0.0F);

        this.phase = phase;
        this.target = shooter.m_5448_();
        this.setPhase(phase);
        this.m_21557_(true);
        this.m_20242_(true);

        if(this.phase == 6){
            RandomSource random = this.m_217043_();
            // Aiming for phase 6 starts somewhere between tick 80 and tick 120, about 4 to 6
            // seconds after spawn.
            this.aimTick = random.m_216339_(80, 120);
        }
    }

    // 只有清除类伤害才能生效
    public boolean m_6673_(DamageSource source) {
        // Returns true for every source except those whose m_19385_ id is genericKill or
        // outOfWorld.
        return !source.m_19385_().equals("genericKill") && !source.m_19385_().equals("outOfWorld");
    }

    // 不会被推动
    public void m_5997_(double x, double y, double z) {
    }

    /**
     * Step order is age, move, lifetime checks, phase 6 aiming and shooting, then contact damage;
     * a shard removed on this tick still deals its damage in the same tick.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().m_5776_())
            return;

        tickTime++;
        this.setTickTime(tickTime);
        doMove();
            // 1检测阶段 0-40
        if(this.phase == 1 && tickTime >= 20*2){
            this.m_146870_();
        }
        // 2检测阶段 0-80
        if(this.phase == 2 && tickTime >= 20*4){
            this.m_146870_();
        }
        // 3检测阶段 0-80
        if(this.phase == 3 && tickTime >= 20*4){
            this.m_146870_();
        }
        // 4检测阶段 0-140
        if(this.phase == 4 && tickTime >= 20*7){
            this.m_146870_();
        }
        // 5检测阶段 0-60
        if(this.phase == 5 && tickTime >= 20*3){
            this.m_146870_();
        }
        // 6检测阶段 0-250
        if(this.phase == 6){
            // tickTime passes each value only once, so aiming starts at most once, and never after
            // shooting.
            if(tickTime == this.aimTick && getShootBoolean() == false){
                this.aimTarget();
            }
            if(tickTime >= 250){
                this.m_146870_();
            }
            if(getAimBoolean()){
                this.aimTickTime++;
                // 1.5秒后施法
                if(this.aimTickTime == 20*1.5){
                    this.shoot();
                }
                this.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 1000000, 1, false, false, true));
                // Runs on every aiming tick: it ensures the roaring_knight_red team exists and is
                // red, then moves the nearest crystal_barrage_split within 0.5 blocks of this
                // position into it.
                runCmd("team add roaring_knight_red");
                runCmd("team modify roaring_knight_red color red");
                runCmd("team leave @e[type=xbbsroaringknightmod:crystal_barrage_split,distance=..0.5,sort=nearest,limit=1]");
                runCmd("team join roaring_knight_red @e[type=xbbsroaringknightmod:crystal_barrage_split,distance=..0.5,sort=nearest,limit=1]");
            }
            if(getShootBoolean()){
                shootTickTime++;
                // After shooting, the shard lives 80 more ticks unless the 250-tick limit removes
                // it first.
                if(shootTickTime >= 20*4){
                    this.m_146870_();
                }
            }
        }
        // 7检测阶段 0-80
        if(this.phase == 7 && tickTime >= 20*4){
            this.m_146870_();
        }
        // 被击检测
        double hitRadius = 0.35; // 0.35格范围

        List<LivingEntity> entities = this.m_9236_().m_6443_(
                LivingEntity.class,
                this.m_20191_().m_82400_(hitRadius),
                entity -> true
        );

        for (LivingEntity target : entities) {
            // 跳过骑士本体
            if (target instanceof RoaringKnightEntity) continue;

            // Damage by phase: 1 and 2 give 5, 3 to 5 give 8, 6 gives 15, 7 gives 20 and anything
            // else gives 5. ownerKnight is passed as the entity behind the damage.
            float phaseDamage;
            if( this.phase == 1|| this.phase == 2){
                phaseDamage = 5.0F;
            }
            else if( this.phase == 3|| this.phase == 4){
                phaseDamage = 8.0F;
            }
            else if( this.phase == 5){
                phaseDamage = 8.0F;
            }

            else if(this.phase == 6){
                phaseDamage = 15.0F;
            }
            else if(this.phase == 7){
                phaseDamage = 20.0F;
            }else{
                phaseDamage = 5.0F;
            }
            target.m_6469_(this.m_269291_().m_269333_(this.ownerKnight), phaseDamage);
        }
    }

    /**
     * Only X and Z of the velocity are applied and Y is kept, so a phase 6 shot aimed up or down
     * still travels level. Position is set without collision, so the shard passes through blocks.
     */
    private void doMove() {
        Vec3 vec3 = this.m_20184_();
        // 当前预计移动后的相对位置
        double x = this.m_20185_() + vec3.f_82479_;
        double y = this.m_20186_();
        double z = this.m_20189_() + vec3.f_82481_;
        this.m_6034_(x,y ,z);
    }

    private void runCmd(String command) {
        // Runs only when the level is a ServerLevel, through the server's command dispatcher, with
        // a source placed at this shard's position and permission level 4.
        if (this.m_9236_() instanceof ServerLevel _level) {
            _level.m_7654_().m_129892_().m_230957_(new CommandSourceStack(CommandSource.f_80164_, new Vec3(this.m_20185_(), this.m_20186_(), this.m_20189_()), Vec2.f_82462_, _level, 4, "", Component.m_237113_(""), _level.m_7654_(), null).m_81324_(), command);
        }
    }

    // 射击线
    public void aimTarget(){
		// The aim flag is set and motion stopped even without a target, so a targetless phase 6
		// shard freezes and later shoots with zero velocity. With a target, each axis gets an
		// offset in [-3, 3); for example random values 0.5, 0.0 and 0.75 give offsets 0, -3 and
		// 1.5.
		this.setAimBoolean(true);
        // 移动置0
        this.m_20334_(0, 0, 0);

        // 2. 获取要瞄准的实体
        if (this.target != null) {
            // 3. 计算目标位置的向量
            Vec3 targetPos = this.target.m_20182_();
            Vec3 bladePos = this.m_20182_();
            RandomSource random = this.m_217043_();
            // 在范围内生成随机偏移量
            double min = -3;
            double max = 3;

            // 生成三个随机偏移量
            double randomOffset1 = min + (max - min) * random.m_188500_();
            double randomOffset2 = min + (max - min) * random.m_188500_();
            double randomOffset3 = min + (max - min) * random.m_188500_();
            targetPos = targetPos.m_82520_(randomOffset1, randomOffset2, randomOffset3);
            // 4. 计算方向向量
            Vec3 direction = targetPos.m_82546_(bladePos).m_82541_();
            // Both rotation parts are passed to m_19915_ here, unlike in the constructor, where
            // the second argument is 0.
            this.direction = direction;
            // 6. 计算旋转角度
            Vec2 rot = MathUtils.getRotFromDir(direction);
            // 7. 设置生物的旋转角度以瞄准
            this.m_19915_(rot.f_82471_, rot.f_82470_);
        }
    }
    // 施法
    public void shoot(){
        // Clearing aim stops the aim counter and setting shoot starts shootTickTime. Velocity
        // becomes direction scaled to length 3; for example (0.6, 0.8, 0) gives (1.8, 2.4, 0), and
        // doMove applies only the 1.8 along X each tick.
        this.setAimBoolean(false);
        this.setShootBoolean(true);
        // 飞行
        // 设置方向和速度
        float speed = 3.0F; // 你可以根据需要设置速度

        this.m_20256_(direction.m_82541_().m_82490_(speed));
    }

    protected void m_8097_() {
        // super runs first so Mob's own synched values are registered before the four keys of this
        // class.
        super.m_8097_();
        this.m_20088_().m_135372_(TICK_TIME, 0);
        this.m_20088_().m_135372_(PHASE, 0);
        this.m_20088_().m_135372_(AIM, false);
        this.m_20088_().m_135372_(SHOOT, false);
    }

    public void setAimBoolean(boolean value) {
        this.f_19804_.m_135381_(AIM, value);
    }
    public boolean getAimBoolean() {
        return this.f_19804_.m_135370_(AIM);
    }
    public void setShootBoolean(boolean value) {
        this.f_19804_.m_135381_(SHOOT, value);
    }
    public boolean getShootBoolean() {
        return this.f_19804_.m_135370_(SHOOT);
    }
    public void setTickTime(int value) {
        this.m_20088_().m_135381_(TICK_TIME, value);
    }
    public int getTickTime() {
        return this.m_20088_().m_135370_(TICK_TIME);
    }
    public void setPhase(int value) {
        this.m_20088_().m_135381_(PHASE, value);
    }
    public int getPhase() {
        return this.m_20088_().m_135370_(PHASE);
    }

    // The phase and age are saved, so a reloaded shard still ends with its phase's lifetime.
    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        compound.m_128405_("Phase", this.phase);
        compound.m_128405_("TickTime", this.tickTime);
    }

    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        this.phase = compound.m_128451_("Phase");
        this.setPhase(this.phase);
        // aimTick is not saved and so returns to 0, which means a reloaded phase 6 shard keeps its
        // age but never starts aiming again.
        this.tickTime = compound.m_128451_("TickTime");
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Starts from the base Mob attribute set and overrides three values with 0, 1000000 and
        // 10.
        AttributeSupplier.Builder builder = Mob.m_21552_();
        builder = builder.m_22268_(Attributes.f_22279_, 0);
        builder = builder.m_22268_(Attributes.f_22276_, 1000000);
        builder = builder.m_22268_(Attributes.f_22281_, 10);
        return builder;
    }

    public void m_141965_(ClientboundAddEntityPacket packet) {
        // As in the barrage, the spawn packet's motion becomes the client-side velocity, so the
        // shard moves from its first tick.
        super.m_141965_(packet);
        double motionX = packet.m_131503_();
        double motionY = packet.m_131504_();
        double motionZ = packet.m_131505_();
        this.m_20334_(motionX, motionY, motionZ);
    }
}
