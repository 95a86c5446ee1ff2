/*
 * Spawns an AI-less, long-lived spinning slash for the knight whose red glow phase gives way to a
 * rotating strike. On every tick, tick turns the yaw by 9 degrees in both phases. Ticks 1 to 39
 * keep the glowing effect and the red team through runCmd. Tick 40 sets IS_ATTACKING, after which
 * each tick damages entities on forward and backward rays of twice rayLength, and every tenth tick
 * grants tension points to players near shorter rays. Tick 180 calls m_146870_, and IS_ATTACKING
 * and TICK_TIME hold the phase and counter in synced entity data.
 */
package com.brirotix.roaring_knight.content.entity.custom;

import com.brirotix.roaring_knight.content.entity.ModEntities;
import com.brirotix.roaring_knight.content.gui.PlayerTensionPointManager;
import com.brirotix.roaring_knight.content.sound.ModSounds;
import com.brirotix.roaring_knight.util.RayUtils;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

public class SanguineSlashSingleEntity extends Monster {
    /**
     * Phase flag, false from m_8097_ and set true once, at tick 40; it only selects glow or
     * strike, because rotation runs in both phases.
     */
    private static final EntityDataAccessor<Boolean> IS_ATTACKING =
            SynchedEntityData.m_135353_(SanguineSlashSingleEntity.class, EntityDataSerializers.f_135035_);

    private static final EntityDataAccessor<Integer> TICK_TIME =
            SynchedEntityData.m_135353_(SanguineSlashSingleEntity.class, EntityDataSerializers.f_135028_);

    /**
     * Tick counter that every phase change is keyed to, copied into TICK_TIME each tick.
     */
    private int tickTime = 0;

    /**
     * Set only by the second constructor; while it is null the strike phase deals no damage and
     * grants no tension points.
     */
    private RoaringKnightEntity ownerKnight;
    private float rotY;
    private boolean clockWise = true;
    // 射线长度
    private double rayLength = 20.0;

    /**
     * 构造函数，用于生成实体。
     */
    public SanguineSlashSingleEntity(EntityType<SanguineSlashSingleEntity> type, Level world) {
        super(type, world);
        this.m_21557_(false);

    }

    /**
     * Passing null for clockWise throws on unboxing; rotY is the heading the spin starts from.
     */
    public SanguineSlashSingleEntity(Level level, RoaringKnightEntity knight, float rotY, Boolean clockWise) {
        super(ModEntities.SANGUINE_SLASH_SINGLE.get(), level);
        this.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 1000000, 1, false, false, true));
        this.ownerKnight = knight;
        this.m_19915_(rotY, 0.0F); // 设置实体初始面向方向
        this.m_21557_(true);  // 完全禁用AI
        this.m_20242_(true);
        this.clockWise = clockWise;
        this.rayLength = 20.0;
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
        // Tick 180 calls m_146870_, yet the rest of the tick still runs, including one more
        // rotation, strike and graze check.
        if (tickTime == 180){
            this.m_146870_();
        }
        // Setting the flag before the branch makes tick 40 the first strike tick, so ticks 1 to 39
        // form the glow phase.
        if (tickTime == 40){
            setIsAttacking(true);
        }
        // Rotation comes before the phase branch, so the rays below use the heading just updated:
        // 9 degrees per tick gives 1620 degrees, four and a half turns, over 180 ticks, of which
        // 1269 fall in the strike phase (ticks 40 to 180).
        rotY = this.m_146908_();
        if (clockWise){
            rotY += 9;
        }else {
            rotY -= 9;
        }
        this.m_19915_(rotY, 0.0F);
        if (!getIsAttacking()){
            this.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 1000000, 1, false, false, true));
            // The team commands repeat on every glowing tick and target single slashes within 0.5
            // blocks of this entity's position.
            runCmd("team add roaring_knight_red");
            runCmd("team modify roaring_knight_red color red");
            runCmd("team leave @e[type=xbbsroaringknightmod:sanguine_slash_single,distance=..0.5,sort=nearest]");
            runCmd("team join roaring_knight_red @e[type=xbbsroaringknightmod:sanguine_slash_single,distance=..0.5,sort=nearest]");
        }else {
            // Glowing is removed on every strike tick.
            this.m_21195_(MobEffects.f_19619_);
            if (ownerKnight != null) {
                //攻击到的实体
                Predicate<Entity> excludeTypes = entity -> !(entity instanceof RoaringKnightEntity)
                        && !(entity instanceof SanguineSlashSingleEntity) && !(entity instanceof SanguinePlateEntity);
                // Damage rays reach rayLength * 2, 40 blocks each way, so the line spans 80 blocks
                // through the entity and, turning 9 degrees per tick, covers every direction every
                // 20 ticks.
                List<Entity> targets = RayUtils.getEntitiesOnRay(this.m_9236_(), this.m_20182_(), this.m_146908_(), 0, rayLength * 2, excludeTypes);
                List<Entity> targetsBack = RayUtils.getEntitiesOnRay(this.m_9236_(), this.m_20182_(), this.m_146908_() + 180, 0, rayLength * 2, excludeTypes);
                // 处理命中的实体
                for (Entity entity : targets) {
                    if (entity != ownerKnight) {
                        // Each strike tick deals 30 damage, from a source tied to ownerKnight, to
                        // every entity these rays return.
                        entity.m_6469_(this.m_269291_().m_269333_(ownerKnight), 30.0F);
                    }
                }
                for (Entity entity : targetsBack) {
                    if (entity != ownerKnight) {
                        entity.m_6469_(this.m_269291_().m_269333_(ownerKnight), 30.0F);
                    }
                }
                //攻击到的玩家
                if (tickTime % 10 == 0) {
                    // Graze rays keep rayLength (20), half the damage reach, and run on ticks 40,
                    // 50 and so on up to 180, fifteen checks in all.
                    Predicate<Entity> playersOnly = entity -> entity instanceof Player;
                    List<Entity> targets1 = RayUtils.getEntitiesNearRay(this.m_9236_(), this.m_20182_(), this.m_146908_(), 0, rayLength, playersOnly, 0.5f);
                    List<Entity> targetsBack1 = RayUtils.getEntitiesNearRay(this.m_9236_(), this.m_20182_(), this.m_146908_() + 180, 0, rayLength, playersOnly, 0.5f);
                    // 处理命中的玩家
                    for (Entity player : targets1) {
                        // One tension point and one graze sound per list entry, so a player in
                        // both lists gains two.
                        PlayerTensionPointManager.setCurrentTensionPoint((LivingEntity) player, PlayerTensionPointManager.getCurrentTensionPoint((LivingEntity) player) + 1);
                        this.m_5496_(ModSounds.GRAZE.get(), 10.0f, 1.0f);
                    }
                    for (Entity player : targetsBack1) {
                        PlayerTensionPointManager.setCurrentTensionPoint((LivingEntity) player, PlayerTensionPointManager.getCurrentTensionPoint((LivingEntity) player) + 1);
                        this.m_5496_(ModSounds.GRAZE.get(), 10.0f, 1.0f);
                    }
                }
            }
        }
    }

    // 运行命令的辅助方法
    private void runCmd(String cmd) {
        // Does nothing unless the level is a ServerLevel; otherwise cmd runs from a source at this
        // entity's coordinates with permission level 4.
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_7654_().m_129892_().m_230957_(
                    new CommandSourceStack(
                            CommandSource.f_80164_,
                            new Vec3(this.m_20185_(), this.m_20186_(), this.m_20189_()),
                            Vec2.f_82462_,
                            serverLevel,
                            4, // Permission level
                            "",
                            Component.m_237113_(""),
                            serverLevel.m_7654_(),
                            null
                    ).m_81324_(),
                    cmd
            );
        }
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // IS_ATTACKING starts false so a new slash begins in the glow phase; TICK_TIME starts at
        // 0.
        this.m_20088_().m_135372_(IS_ATTACKING, false); // 定义IS_ATTACKING参数同步
        this.m_20088_().m_135372_(TICK_TIME, 0); // 定义TICK_TIME参数同步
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

    /**
     * Synced setter for the phase flag; in the code shown, tick is its only caller and writes true
     * at tick 40.
     */
    public void setIsAttacking(boolean value) {
        this.m_20088_().m_135381_(IS_ATTACKING, value);
    }

    public boolean getIsAttacking() {
        return this.m_20088_().m_135370_(IS_ATTACKING);
    }

    /**
     * Written on every tick from the tickTime field; getTickTime returns this synced copy.
     */
    public void setTickTime(int value) {
        this.m_20088_().m_135381_(TICK_TIME, value);
    }

    public int getTickTime() {
        return this.m_20088_().m_135370_(TICK_TIME);
    }

    @Override
    public void m_5997_(double x, double y, double z) {
        // 禁止被推动
    }
}
