/*
 * Spawns a stationary, AI-less slash line for the knight that first spins and glows, then strikes
 * along a fixed line. The tick method runs a timeline driven by the tickTime counter. Ticks 1 to
 * 29 turn the yaw 5 degrees per tick and keep the entity glowing in a red scoreboard team set up
 * through runCmd. Tick 30 ends the spin and plays the slash sound; from then on each tick damages
 * entities on rays cast forward and backward, and every tenth tick gives tension points to players
 * near those rays. Tick 70 calls m_146870_, and IS_ROTATION and TICK_TIME hold the phase and
 * counter in synced entity data.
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

public class SanguineSlashEntity extends Monster {
    /**
     * Phase flag, defined as true in m_8097_ and set false once, at tick 30; tick reads it to
     * choose between the spin branch and the strike branch.
     */
    private static final EntityDataAccessor<Boolean> IS_ROTATION =
            SynchedEntityData.m_135353_(SanguineSlashEntity.class, EntityDataSerializers.f_135035_);

    private static final EntityDataAccessor<Integer> TICK_TIME =
            SynchedEntityData.m_135353_(SanguineSlashEntity.class, EntityDataSerializers.f_135028_);

    /**
     * Counts ticks since this instance was created; every phase change is keyed to it, and it is
     * copied into TICK_TIME each tick.
     */
    private int tickTime = 0;

    /**
     * Set only by the second constructor; while it is null the strike branch deals no damage and
     * grants no tension points.
     */
    private RoaringKnightEntity ownerKnight;
    /**
     * Scratch copy of the heading, re-read from m_146908_ on each spinning tick before the 5
     * degree step is applied.
     */
    private float rotY;
    private boolean clockWise = true;
    // 射线长度
    private double rayLength = 20.0;

    /**
     * 构造函数，用于生成实体。
     */
    public SanguineSlashEntity(EntityType<SanguineSlashEntity> type, Level world) {
        super(type, world);
        this.m_21557_(false);

    }

    /**
     * clockWise is a boxed Boolean, so passing null throws when it is unboxed into the field; rotY
     * is the heading the spin starts from.
     */
    public SanguineSlashEntity(Level level, RoaringKnightEntity knight, float rotY, Boolean clockWise) {
        super(ModEntities.SANGUINE_SLASH.get(), level);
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
        // m_146870_ is called at tick 70, but the rest of that tick still runs, so tick 70 also
        // deals damage and, being a multiple of ten, does a graze check.
        if (tickTime == 70){
            this.m_146870_();
        }
        // Clearing the flag before the branch below makes tick 30 the first strike tick, so the
        // spin covers ticks 1 to 29: 29 steps of 5 degrees, 145 degrees in total.
        if (tickTime == 30){
            setIsRotation(false);
            this.m_5496_(ModSounds.SANGUINE_SLASH.get(), 1.0f, 1.0f);
        }
        if (getIsRotation()){
            //发光并加入红色队伍
            this.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 1000000, 1, false, false, true));
            // The selectors are measured from this entity's position, so leave and then join move
            // slash entities within 0.5 blocks of it into the red team; all four commands repeat
            // on every spinning tick.
            runCmd("team add roaring_knight_red");
            runCmd("team modify roaring_knight_red color red");
            runCmd("team leave @e[type=xbbsroaringknightmod:sanguine_slash,distance=..0.5,sort=nearest]");
            runCmd("team join roaring_knight_red @e[type=xbbsroaringknightmod:sanguine_slash,distance=..0.5,sort=nearest]");
            rotY = this.m_146908_();
            // clockWise picks the sign of the step: true adds 5 degrees per tick, false subtracts
            // 5.
            if (clockWise){
                rotY += 5;
            }else {
                rotY -= 5;
            }
            this.m_19915_(rotY, 0.0F);

        }else {
            // The heading is no longer changed in this branch, so from tick 30 the damage line
            // stays fixed along the yaw reached at the end of the spin.
            this.m_21195_(MobEffects.f_19619_);
            if (ownerKnight != null) {
                //攻击到的实体
                Predicate<Entity> excludeTypes = entity -> !(entity instanceof RoaringKnightEntity)
                        && !(entity instanceof SanguineSlashEntity) && !(entity instanceof SanguinePlateEntity);
                // A forward ray and a ray turned 180 degrees, each rayLength (20) long, together
                // form one 40 block line centred on the entity.
                List<Entity> targets = RayUtils.getEntitiesOnRay(this.m_9236_(), this.m_20182_(), this.m_146908_(), 0, rayLength, excludeTypes);
                List<Entity> targetsBack = RayUtils.getEntitiesOnRay(this.m_9236_(), this.m_20182_(), this.m_146908_() + 180, 0, rayLength, excludeTypes);
                // 处理命中的实体
                for (Entity entity : targets) {
                    if (entity != ownerKnight) {
                        // Each strike tick, ticks 30 to 70, applies 30 damage from a source tied
                        // to ownerKnight to every entity the rays return.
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
                    // Reached on ticks 30, 40, 50, 60 and 70 only, five graze checks per slash;
                    // players within 0.5 of either ray are picked.
                    Predicate<Entity> playersOnly = entity -> entity instanceof Player;
                    List<Entity> targets1 = RayUtils.getEntitiesNearRay(this.m_9236_(), this.m_20182_(), this.m_146908_(), 0, rayLength, playersOnly, 0.5f);
                    List<Entity> targetsBack1 = RayUtils.getEntitiesNearRay(this.m_9236_(), this.m_20182_(), this.m_146908_() + 180, 0, rayLength, playersOnly, 0.5f);
                    // 处理命中的玩家
                    for (Entity player : targets1) {
                        // Each list entry adds one tension point and plays the graze sound, so a
                        // player returned by both rays gains two in that check.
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
        // Does nothing unless the level is a ServerLevel; otherwise cmd runs from a source placed
        // at this entity's coordinates with permission level 4.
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
        // IS_ROTATION starts true so a new slash begins in the spin phase; TICK_TIME starts at 0.
        this.m_20088_().m_135372_(IS_ROTATION, true); // 定义IS_ROTATION参数同步
        this.m_20088_().m_135372_(TICK_TIME, 0); // 定义TICK_TIME参数同步
    }

    /**
     * Ignores the distance and returns false in every case.
     */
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
     * Synced setter for the phase flag; in the code shown, tick is its only caller and writes
     * false at tick 30.
     */
    public void setIsRotation(boolean value) {
        this.m_20088_().m_135381_(IS_ROTATION, value);
    }

    public boolean getIsRotation() {
        return this.m_20088_().m_135370_(IS_ROTATION);
    }

    /**
     * Written on every tick from the tickTime field; getTickTime returns this synced copy rather
     * than the field.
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
