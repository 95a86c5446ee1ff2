/*
 * Runs a boss mob whose fight is a per-tick state machine, driven from m_8119_ through doAttack.
 * With no target it falls back to idle. A new target gets a 310-tick intro, and then up to sixteen
 * numbered waves run with 120-tick pauses between them; each wave spawns projectile and effect
 * entities and moves the knight or its target at fixed tick offsets. Damage of three types is
 * counted only during pauses. Once 1300 points are reached, the loop leads into wave 16, which
 * drops loot, looks up an advancement for a server player target and finally calls m_146870_ on
 * the knight itself. The server branch writes the animation id and several particle flags into
 * synced entity data, and the particle branch and the GeckoLib controller only read them. Wave 1
 * puts the target under the jump, tension-point and item rules of the helper managers, and target
 * loss or change, death and the end of wave 16 call the matching release methods.
 */
package com.brirotix.roaring_knight.content.entity.custom;

import com.brirotix.roaring_knight.content.gui.PlayerTensionPointManager;
import com.brirotix.roaring_knight.content.item.ModItems;
import com.brirotix.roaring_knight.content.particle.ModParticles;
import com.brirotix.roaring_knight.content.sound.ModSounds;
import com.brirotix.roaring_knight.util.BossBarUtils;
import com.brirotix.roaring_knight.util.CameraShakeData;
import com.brirotix.roaring_knight.util.CameraShakeManager;
import com.brirotix.roaring_knight.util.MathUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;

import net.minecraft.advancements.Advancement;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.animal.SnowGolem;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Besides the entity hooks of Monster, the GeoEntity side supplies an animation cache and a
 * controller registration. All fight state lives in plain fields of the instance, and only the
 * entries registered in m_8097_ are shared as synced entity data.
 */
public class RoaringKnightEntity extends Monster implements GeoEntity {
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * The boss bar is titled from m_5446_() when the knight is built and uses white as its colour.
     * m_8024_ recomputes its progress from damageTaken, and m_6593_ and m_7378_ refresh its title.
     */
    private final BossBarUtils bossEvent = new BossBarUtils(this.m_5446_(), BossEvent.BossBarColor.WHITE, false, 0);
    /**
     * Synced integer naming the current animation. The server branch sets it and
     * RoaringKnightAnimation looks it up in ANIMATION_NAME_MAP, so a value with no entry leaves
     * the controller on its previous animation.
     */
    private static final EntityDataAccessor<Integer> CURRENT_ANIMATION = SynchedEntityData.m_135353_(RoaringKnightEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Synced copy of waveTick. It is written once per tick while a wave runs, but not during
     * pauses or the intro, and getTickInWave exposes it.
     */
    private static final EntityDataAccessor<Integer> TICK_IN_WAVE = SynchedEntityData.m_135353_(RoaringKnightEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Synced flag that is set true at tick 10 and false at tick 150 of the crystal barrage waves
     * 1, 6 and 11. doPrepare also clears it.
     */
    private static final EntityDataAccessor<Boolean> IS_SHOOT_LIGHT = SynchedEntityData.m_135353_(RoaringKnightEntity.class, EntityDataSerializers.f_135035_);
    /**
     * These five synced particle flags are set on timeline ticks by the server branch. The reading
     * branch of m_8119_ spawns the matching burst again on every tick that a flag stays true, so
     * each flag needs its own switch-off.
     */
    private static final EntityDataAccessor<Boolean> IS_ABSORB_PARTICLE = SynchedEntityData.m_135353_(RoaringKnightEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> IS_RELEASE_PARTICLE = SynchedEntityData.m_135353_(RoaringKnightEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> IS_ABSORB_PARTICLE2 = SynchedEntityData.m_135353_(RoaringKnightEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> IS_RELEASE_PARTICLE2 = SynchedEntityData.m_135353_(RoaringKnightEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> IS_KNIFE_LIGHT_PARTICLE = SynchedEntityData.m_135353_(RoaringKnightEntity.class, EntityDataSerializers.f_135035_);
    /**
     * Synced flag for the final stretch. It is set when wave 15 ends with damageTaken at or above
     * the threshold, and again on every pause tick that picks index 15. Starting wave 16 or
     * running doPrepare clears it. While it is true, m_8119_ swaps the idle shadows for doShadow5
     * and calls m_21195_ for the f_19619_ effect instead of m_7292_.
     */
    private static final EntityDataAccessor<Boolean> IS_FINAL_PREPARE = SynchedEntityData.m_135353_(RoaringKnightEntity.class, EntityDataSerializers.f_135035_);
    private static final Map<Integer, String> ANIMATION_NAME_MAP = new HashMap<>();
    /**
     * Damage total that unlocks the final wave. It is also the boss bar denominator, so 325 points
     * taken shows (1300 - 325) / 1300 = 0.75 of the bar.
     */
    private static final int DAMAGE_NEED_TO_FINAL = 1300;
    /**
     * Phase passed to each CrystalBarrageEntity. The wave cases set it to 1, 2 and 3 for waves 1,
     * 6 and 11 on every tick, before the first crystal at tick 10 reads it.
     */
    private int crystalBarragePhase;
    /**
     * Shuffled order of the eight knife offsets for waves 2 and 9. Tick 1 of each such wave
     * refills it, and ticks 20 to 160 read it by index.
     */
    private final List<double[]> knifeDanceOffsetSeq = new ArrayList<>();
    /**
     * Rotation angle in degrees of the wave 8 hallway. Each build call adds 5 to it, and neither
     * doPrepare nor resetWaveState resets it.
     */
    private float blade_hallway2_angle = 0.0F;
    /**
     * Length of the intro in ticks. startTickAnimation keys its events to the countdown value, so
     * changing this shifts the first event at 270, which now fires 40 ticks in.
     */
    private static final int START_DELAY_TICKS = 310;
    /**
     * Index into WAVE_DURATIONS_TICKS of the running or just-finished wave, equal to the wave
     * number minus one. It is -1 before the first wave of a fight.
     */
    private int currentWave = -1;
    /**
     * Tick counter shared by the running wave and the pause after it. Each branch of doAttack sets
     * it back to 0 when it hands over, so performWaveActions sees 1 as the first tick of a wave.
     */
    private int waveTick = 0;
    /**
     * True during the 120-tick pause after a wave. Besides steering doAttack, it decides which
     * damage types m_6673_ treats differently and whether m_6469_ counts damage.
     */
    private boolean betweenWaves = false;
    private boolean hasUsedStartAnimation = false;
    /**
     * Intro countdown. beginStartDelay arms it with START_DELAY_TICKS, doAttack decrements it
     * before each startTickAnimation call, and wave index 0 starts once it reaches 0.
     */
    private boolean startDelayActive = false;
    private int startDelayTicksLeft = 0;
    /**
     * Cleared on each tick without a target and set when a target is taken on. doAttack uses it
     * together with lastTarget to tell a brand-new target from the same one coming back.
     */
    private boolean hadTargetPreviously = false;
    /**
     * Target recorded when a target was last taken on. It is kept when the target is lost, which
     * lets the same entity resume at wave 1 without replaying the intro.
     */
    private LivingEntity lastTarget = null;
    /**
     * Selects the fight music loop in playMusic. It is set 10 ticks before the intro ends and
     * again at wave 1, and doPrepare clears it.
     */
    private boolean isPlayBlackKnife = false;
    /**
     * Music loop counters. knightAppearTick runs only while there is no target, and blackKnifeTick
     * only while there is a target and isPlayBlackKnife is set; each path zeroes the other
     * counter.
     */
    private int knightAppearTick = 0;
    private int blackKnifeTick = 0;
    /**
     * Points counted by m_6469_ during pauses. resetWaveState zeroes it, so a target change, a
     * lost target or a returning target throws away progress toward the threshold.
     */
    private int damageTaken = 0;
    /**
     * Target position captured when the wave 15 single slash spawns. The rapid slash placements
     * that follow read it.
     */
    private Vec3 sanguineSlashSinglePos;
    /**
     * Eight knife start offsets around the target for wave 13. Four lie on the axes at distance 4,
     * and four are diagonals at 3.5 on each axis, about 4.95 away.
     */
    private static final double[][] KNIFE_OFFSETS = new double[][]{
        {4.0, 0.0, 0.0},
        {-4.0, 0.0, 0.0},
        {0.0, 0.0, 4.0},
        {0.0, 0.0, -4.0},
        {3.5, 0.0, 3.5},
        {-3.5, 0.0, -3.5},
        {3.5, 0.0, -3.5},
        {-3.5, 0.0, 3.5}};
    /**
     * Offset index of the previous wave 13 pick. The fallback candidate list excludes it.
     */
    private int lastKnifeDanceDirIndex = -1;
    /**
     * Wave tick of the last pick for each offset, parallel to KNIFE_OFFSETS. A direction becomes
     * eligible again 30 ticks after its last use.
     */
    private final int[] lastUsedTick = new int[KNIFE_OFFSETS.length];
    /**
     * Duration in ticks of each wave, indexed by wave number minus one. Waves 1 to 15 add up to
     * 6000 ticks. Wave 16 runs its last scripted step at its tick 590, well before 2000.
     */
    private static final int[] WAVE_DURATIONS_TICKS = new int[]{
        300,
        260,
        600,
        300,
        460,
        360,
        600,
        300,
        300,
        460,
        400,
        600,
        120,
        300,
        640,
        2000
    };
    /**
     * Length of the pause after each wave. The damage that counts toward the threshold is taken
     * during this pause.
     */
    private static final int BETWEEN_WAVES_TICKS = 120;
    private static final double WAVE_TARGET_RANGE = 100.0;

    static {
        // Maps each id passed to setCurrentAnimation to its animation resource name. The code only
        // ever sets ids 0 to 15, and each of them has an entry.
        ANIMATION_NAME_MAP.put(
            0, "animation.zyk.roaring_knight.idle_without_knife_All_Rights_Reserved_BY_ZYK");
        ANIMATION_NAME_MAP.put(1, "animation.zyk.roaring_knight.roar_All_Rights_Reserved_BY_ZYK");
        ANIMATION_NAME_MAP.put(
            2, "animation.zyk.roaring_knight.knife_appear_All_Rights_Reserved_BY_ZYK");
        ANIMATION_NAME_MAP.put(
            3, "animation.zyk.roaring_knight.idle_with_knife_All_Rights_Reserved_BY_ZYK");
        ANIMATION_NAME_MAP.put(
            4, "animation.zyk.roaring_knight.idle_with_knife_to_shoot_All_Rights_Reserved_BY_ZYK");
        ANIMATION_NAME_MAP.put(
            5, "animation.zyk.roaring_knight.shoot_to_idle_with_knife_All_Rights_Reserved_BY_ZYK");
        ANIMATION_NAME_MAP.put(
            6, "animation.zyk.roaring_knight.attack_quick_All_Rights_Reserved_BY_ZYK");
        ANIMATION_NAME_MAP.put(
            7, "animation.zyk.roaring_knight.attack_slow_All_Rights_Reserved_BY_ZYK");
        ANIMATION_NAME_MAP.put(
            8, "animation.zyk.roaring_knight.attack_long_All_Rights_Reserved_BY_ZYK");
        ANIMATION_NAME_MAP.put(
            9, "animation.zyk.roaring_knight.attack_end_All_Rights_Reserved_BY_ZYK");
        ANIMATION_NAME_MAP.put(
            10, "animation.zyk.roaring_knight.final_absorb_All_Rights_Reserved_BY_ZYK");
        ANIMATION_NAME_MAP.put(
            11,
            "animation.zyk.roaring_knight.final_absorb_to_release_All_Rights_Reserved_BY_ZYK");
        ANIMATION_NAME_MAP.put(
            12,
            "animation.zyk.roaring_knight.final_release_to_idle_All_Rights_Reserved_BY_ZYK");
        ANIMATION_NAME_MAP.put(
            13, "animation.zyk.roaring_knight.final_attack_All_Rights_Reserved_BY_ZYK");
        ANIMATION_NAME_MAP.put(
            14, "animation.zyk.roaring_knight.hit_All_Rights_Reserved_BY_ZYK");
        ANIMATION_NAME_MAP.put(
            15, "animation.zyk.roaring_knight.hit_finish_All_Rights_Reserved_BY_ZYK");
    }

    /**
     * Starts on animation id 0, so a new knight shows the unarmed idle before any target logic
     * runs.
     */
    public RoaringKnightEntity(EntityType<RoaringKnightEntity> type, Level world) {
        super(type, world);
        this.f_21364_ = 0;
        this.m_21557_(false);
        this.m_21530_();
        this.setCurrentAnimation(0);
    }

    @Override
    protected void m_8099_() {
        // Registers four target goals. Priority 1 retaliates against whatever hurt the knight, and
        // priorities 2 to 4 look for the nearest player, iron golem and snow golem, each built
        // with false as the last argument.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this, new Class[0]));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, false));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, IronGolem.class, false));
        this.f_21346_.m_25352_(4, new NearestAttackableTargetGoal<>(this, SnowGolem.class, false));
    }

    @Override
    public boolean m_6673_(DamageSource source) {
        // Between waves, five damage types make this return false and every other source makes it
        // return true. During a wave or the intro, only two of those five do. The three types that
        // m_6469_ counts are exactly the ones whose result flips with betweenWaves.
        return this.betweenWaves
            ? !source.m_276093_(DamageTypes.f_268425_)
                && !source.m_276093_(DamageTypes.f_286979_)
                && !source.m_276093_(DamageTypes.f_268724_)
                && !source.m_276093_(DamageTypes.f_268566_)
                && !source.m_276093_(DamageTypes.f_268464_)
            : !source.m_276093_(DamageTypes.f_286979_) && !source.m_276093_(DamageTypes.f_268724_);
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Counts fight damage only during a pause and only for the three damage types checked
        // here. Any other hit goes straight to super without touching damageTaken.
        if (this.betweenWaves
            && (source.m_276093_(DamageTypes.f_268566_)
                || source.m_276093_(DamageTypes.f_268464_)
                || source.m_276093_(DamageTypes.f_268425_))) {
            // A living attacker is scored by the item it holds, not by amount. Holding KRIS_SWORD
            // adds 3 per hit. Any other item adds 1 and the amount given to super is cut to 1.0F,
            // so 100 sword hits add 300 while 100 other hits add 100.
            if (source.m_7640_() instanceof LivingEntity attacker) {
                if (attacker.m_21205_().m_150930_(ModItems.KRIS_SWORD.get())) {
                    this.damageTaken += 3;
                }

                if (!attacker.m_21205_().m_150930_(ModItems.KRIS_SWORD.get())) {
                    this.damageTaken++;
                    amount = 1.0F;
                }
            } else {
                // A source without a living attacker adds its amount, with the sum truncated
                // toward zero; for example, 7 already taken plus 2.9 gives 9.
                this.damageTaken = (int) (this.damageTaken + amount);
            }

            // Starts the hit reaction only from the armed idle id 3 and only when no reaction is
            // running. m_8119_ then switches to id 15 at 20 ticks and back to id 3 at 25.
            if (this.getCurrentAnimation() == 3 && this.hurtTime == 0 && !this.isHurt) {
                this.setCurrentAnimation(14);
                this.isHurt = true;
            }
        }

        // Even outside pauses the hit still reaches super, and the amount is changed only in the
        // non-sword case above.
        return super.m_6469_(source, amount);
    }

    @Override
    public void m_5997_(double x, double y, double z) {
    }

    @Override
    public void m_6667_(DamageSource damageSource) {
        // After super, releases the current target from the fight rules: its jump comes back, its
        // tension is cleared, and a player target also loses the four fight items.
        super.m_6667_(damageSource);
        LivingEntity target = this.m_5448_();
        if (target != null) {
            RoaringKnightBanJumpManager.enableJump(target);
            PlayerTensionPointManager.clearTensionPoint(target);
            if (target instanceof Player) {
                this.clearItems((Player) target);
            }
        }

        // Repeats the release for every living entity within radius argument 100, so players near
        // the fight are cleaned up even if they were not the target. Non-players only get their
        // jump back.
        for (LivingEntity nearbyEntity : this.m_9236_()
            .m_6443_(LivingEntity.class, this.m_20191_().m_82400_(100.0), e -> true)) {
            RoaringKnightBanJumpManager.enableJump(nearbyEntity);
            if (nearbyEntity instanceof Player player) {
                PlayerTensionPointManager.clearTensionPoint(player);
                this.clearItems(player);
            }
        }

        // Stops all sounds through the command helper, which ends whichever music loop was
        // playing.
        this.runCmd("stopsound @a");
    }

    /**
     * Counts m_8119_ calls on this instance. It paces the every-third-tick shadows and the
     * every-tenth-tick tension scan, and it sets the bob phase of doShadow; m_7378_ sets it back
     * to 0.
     */
    private int tickTime;

    @Override
    public void m_8119_() {
        super.m_8119_();
        // This branch only reads synced flags and spawns particles, so it follows whatever the
        // server branch last wrote through the setters.
        if (this.m_9236_().m_5776_()) {
            if (this.getIsAbsorbParticle()) {
                float rotY = this.m_146908_();
                Vec3 face = MathUtils.getDirFromRot(new Vec2(0.0F, rotY));
                // Particle centre placed 3.5 above the knight and 1 block ahead along its
                // m_146908_ rotation. The four burst flags all use the same point.
                Vec3 ballPoint = this.m_20182_().m_82520_(0.0, 3.5, 0.0).m_82549_(face.m_82490_(1.0));
                this.spawnParticleAbsorb(ballPoint, 5.0, 100);
            }

            if (this.getIsReleaseParticle()) {
                float rotY = this.m_146908_();
                Vec3 face = MathUtils.getDirFromRot(new Vec2(0.0F, rotY));
                Vec3 ballPoint = this.m_20182_().m_82520_(0.0, 3.5, 0.0).m_82549_(face.m_82490_(1.0));
                this.spawnParticleRelease(ballPoint, 3.0, 200);
            }

            if (this.getIsAbsorbParticle2()) {
                float rotY = this.m_146908_();
                Vec3 face = MathUtils.getDirFromRot(new Vec2(0.0F, rotY));
                Vec3 ballPoint = this.m_20182_().m_82520_(0.0, 3.5, 0.0).m_82549_(face.m_82490_(1.0));
                this.spawnParticleAbsorb2(ballPoint, 30.0, 100);
            }

            if (this.getIsReleaseParticle2()) {
                float rotY = this.m_146908_();
                Vec3 face = MathUtils.getDirFromRot(new Vec2(0.0F, rotY));
                Vec3 ballPoint = this.m_20182_().m_82520_(0.0, 3.5, 0.0).m_82549_(face.m_82490_(1.0));
                this.spawnParticleRelease2(ballPoint, 1.0, 100);
            }

            // On every tick the flag is set, prints a marker line and emits one knife-shadow
            // particle with no velocity, 2 above that centre and so 5.5 above the knight's
            // position.
            if (this.getIsKnifeLightParticle()) {
                System.out.println("ROARING_KNIGHT_KNIFE_SHADOW");
                float rotY = this.m_146908_();
                Vec3 face = MathUtils.getDirFromRot(new Vec2(0.0F, rotY));
                Vec3 pos = this.m_20182_().m_82520_(0.0, 3.5, 0.0).m_82549_(face.m_82490_(1.0));
                this.m_9236_()
                    .m_7106_(
                        ModParticles.ROARING_KNIGHT_KNIFE_SHADOW.get(),
                        pos.f_82479_,
                        pos.f_82480_ + 2.0,
                        pos.f_82481_,
                        0.0,
                        0.0,
                        0.0);
            }
        }

        this.tickTime++;
        // Server-side work runs here each tick in this order: shadows, music, the status effect,
        // the fight state machine, then the hit reaction timer.
        if (!this.m_9236_().m_5776_()) {
            // Shadows spawn on every third tick. The unarmed idle id 0 gets bobbing id-0 shadows,
            // and the armed idle id 3 gets bobbing id-1 shadows unless the final stretch is on.
            // During the final stretch, doShadow5 scatters id-13 shadows.
            if (this.tickTime % 3 == 0) {
                if (this.getCurrentAnimation() == 0) {
                    this.doShadow(0, true);
                }

                if (this.getCurrentAnimation() == 3 && !this.getIsFinalPrepare()) {
                    this.doShadow(1, true);
                }

                if (this.getIsFinalPrepare()) {
                    this.doShadow5(13);
                }
            }

            this.playMusic();
            if (!this.getIsFinalPrepare()) {
                // Outside the final stretch, passes a new f_19619_ instance to m_7292_ on every
                // tick, with amplifier 1, a duration of 1000000 and the two false flags followed
                // by true.
                this.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 1000000, 1, false, false, true));
            }

            if (this.getIsFinalPrepare()) {
                this.m_21195_(MobEffects.f_19619_);
            }

            // doAttack runs after playMusic, so both see the same m_5448_() result in a tick
            // unless doAttack changes the target state.
            this.doAttack();
            // Hit reaction timer, counting from the tick after m_6469_ starts it. At 20 the id-15
            // finish plays; at 25 the flag and counter reset and id 3 returns, overwriting any
            // animation a wave set in between.
            if (this.isHurt) {
                this.hurtTime++;
                if (this.hurtTime >= 20) {
                    this.setCurrentAnimation(15);
                }

                if (this.hurtTime >= 25) {
                    this.isHurt = false;
                    this.hurtTime = 0;
                    this.setCurrentAnimation(3);
                }
            }
        }
    }

    /**
     * Runs one tick of the fight. In order it handles no target (reset and return), a non-player
     * target (release nearby players but keep fighting), a new or returning target (restart and
     * return), the intro countdown, and finally either the pause or the running wave.
     */
    private void doAttack() {
        LivingEntity target = this.m_5448_();
        // Without a target the knight falls back to idle on every tick. doPrepare clears waves and
        // flags, shoot lights within radius argument 10 are removed, and every player within 100
        // gets its jump and tension released. Items are not taken back on this path.
        if (target == null) {
            this.doPrepare();
            this.hadTargetPreviously = false;

            for (Entity nearbyEntity : this.m_9236_()
                .m_6443_(Entity.class, this.m_20191_().m_82400_(10.0), e -> e instanceof ShootLightEntity)) {
                nearbyEntity.m_146870_();
            }

            for (Player player : this.m_9236_().m_6443_(Player.class, this.m_20191_().m_82400_(100.0), e -> true)) {
                RoaringKnightBanJumpManager.enableJump(player);
                PlayerTensionPointManager.clearTensionPoint(player);
            }

            return;
        }

        // A non-player target still runs the waves. Nearby players get their jump and tension
        // released on every tick, so rules meant for a player target do not hold them.
        if (!(target instanceof Player)) {
            for (Player player : this.m_9236_().m_6443_(Player.class, this.m_20191_().m_82400_(100.0), e -> true)) {
                RoaringKnightBanJumpManager.enableJump(player);
                PlayerTensionPointManager.clearTensionPoint(player);
            }
        }

        // Target-change test. The first branch fires on a first target, on a different entity id,
        // or whenever hadTargetPreviously is set. Inside it, only a target that is not the same
        // object as lastTarget restarts the fight, so the steady state with the same target and
        // the flag set falls through to the wave logic.
        if (this.lastTarget == null
            || target == null
            || this.hadTargetPreviously
            || target.m_19879_() != this.lastTarget.m_19879_()) {
            // A new target resets everything and arms the 310-tick intro, which also clears
            // bullets. Before that, the knight's m_21153_ is called with its own m_21233_().
            if (target != null && target != this.lastTarget) {
                System.out.println("gain new");
                // A player the knight turns away from leaves the fight as when it loses its target.
                if (this.lastTarget instanceof Player previous) {
                    RoaringKnightBanJumpManager.enableJump(previous);
                    PlayerTensionPointManager.clearTensionPoint(previous);
                    this.clearItems(previous);
                }
                this.doPrepare();
                this.m_21153_(this.m_21233_());
                this.lastTarget = target;
                this.hadTargetPreviously = true;
                this.resetWaveState();
                this.beginStartDelay();
                return;
            }
        } else {
            System.out.println("regain same");
            this.m_21153_(this.m_21233_());
            this.lastTarget = target;
            this.hadTargetPreviously = true;
            this.resetWaveState();
            this.startWave(0);
            return;
        }

        // Intro tick. The countdown drops first, so startTickAnimation sees 309 down to 0, and
        // wave index 0 starts on the same tick the countdown hits 0.
        if (this.startDelayActive) {
            this.startDelayTicksLeft--;
            this.startTickAnimation();
            if (this.startDelayTicksLeft <= 0) {
                this.startDelayActive = false;
                this.startWave(0);
            }

            return;
        }

        // Between waves, the next wave is chosen on every tick, but it only takes effect when the
        // pause ends. The rules are: with at least 1300 damage taken, waves 11 to 14 (indices 10
        // to 13) jump straight to index 14, and index 14 moves on to index 15, the final wave, if
        // the threshold was already reached when it ended (its lines and the final-prepare flag
        // then say so). Otherwise index 14 loops back to index 10.
        // The whole sequence therefore repeats waves 11 to 15 until the threshold is reached.
        if (this.betweenWaves) {
            // Example: if damageTaken is already 1300 when wave 12 (index 11) ends, next becomes
            // 14, so wave 15 follows and waves 13 and 14 are skipped.
            this.waveTick++;
            int next = 0;
            if (this.damageTaken >= DAMAGE_NEED_TO_FINAL && (this.currentWave != 14 || this.getIsFinalPrepare())) {
                if (this.currentWave == 14) {
                    next = this.currentWave + 1;
                    this.setIsFinalPrepare(true);
                } else if (this.currentWave >= 10 && this.currentWave < 14) {
                    next = 14;
                } else {
                    next = this.currentWave + 1;
                }
            } else if (this.currentWave < 14) {
                next = this.currentWave + 1;
            } else {
                next = 10;
            }

            // After the pause has lasted 120 ticks, the chosen index starts. The bounds check
            // keeps an index past the 16-entry table from being started.
            if (this.waveTick >= BETWEEN_WAVES_TICKS) {
                this.betweenWaves = false;
                this.waveTick = 0;
                if (next < WAVE_DURATIONS_TICKS.length) {
                    this.startWave(next);
                }
            }
        } else {
            // The wave ends and the pause begins on the tick waveTick reaches the duration, and
            // that tick runs no wave action; for example, wave 1 acts on ticks 1 to 299.
            this.waveTick++;
            int duration = WAVE_DURATIONS_TICKS[this.currentWave];
            if (this.waveTick >= duration) {
                this.endWave(this.currentWave);
                this.betweenWaves = true;
                this.waveTick = 0;
            } else {
                this.performWaveActions(this.currentWave, this.waveTick);
            }

            // Published on the ending tick too, when waveTick has just been set back to 0.
            this.setTickInWave(this.waveTick);
        }
    }

    /**
     * Puts the state machine back to before the first wave and zeroes damage. Synced flags, the
     * animation id and the music selection are left to doPrepare.
     */
    private void resetWaveState() {
        this.currentWave = -1;
        this.waveTick = 0;
        this.betweenWaves = false;
        this.startDelayActive = false;
        this.startDelayTicksLeft = 0;
        this.damageTaken = 0;
    }

    /**
     * Full return to idle: drops the fight music selection, resets waves and damage, and clears
     * the animation id and every synced flag, so a fight broken off mid-timeline leaves no
     * particle stream running.
     */
    private void doPrepare() {
        this.isPlayBlackKnife = false;
        this.resetWaveState();
        this.setCurrentAnimation(0);
        this.setIsAbsorbParticle(false);
        this.setIsReleaseParticle(false);
        this.setIsKnifeLightParticle(false);
        this.setIsAbsorbParticle2(false);
        this.setIsReleaseParticle2(false);
        this.setIsShootLight(false);
        this.setIsFinalPrepare(false);
    }

    /**
     * Hands the four fight items to a player target. onWaveStart calls clearItems first, so a
     * player who starts wave 1 again does not end up with duplicates.
     */
    private void giveItems() {
        LivingEntity target = this.m_5448_();
        if (target != null && target instanceof Player player) {
            player.m_36356_(ModItems.KRIS_SWORD.get().m_7968_());
            player.m_36356_(ModItems.SUSIE_AXE.get().m_7968_());
            player.m_36356_(ModItems.ULTRA_HEAL.get().m_7968_());
            player.m_36356_(ModItems.HEAL_PRAYER.get().m_7968_());
        }
    }

    /**
     * Removes every stack of the four fight items from the player's inventory, using the same item
     * list as giveItems, and prints the returned count.
     */
    private void clearItems(Player player) {
        Inventory inv = player.m_150109_();
        Predicate<ItemStack> matcher = stack -> stack.m_150930_(ModItems.KRIS_SWORD.get())
            || stack.m_150930_(ModItems.SUSIE_AXE.get())
            || stack.m_150930_(ModItems.ULTRA_HEAL.get())
            || stack.m_150930_(ModItems.HEAL_PRAYER.get());
        int removed = inv.m_36022_(matcher, Integer.MAX_VALUE, inv);
        System.out.println(removed);
    }

    /**
     * Spawns one afterimage with the given animation id 0.8 behind the knight, facing the same way
     * and drifting backward at 0.4 per tick. Its facing comes from f_20884_.
     */
    private void doShadow(int anim, Boolean swing) {
        Vec3 face = MathUtils.getDirFromRot(new Vec2(0.0F, this.f_20884_));
        // Bob phase is tickTime / 20 * 100 degrees, which is 5 degrees per tick, so the vertical
        // bob of up to 0.625 repeats every 72 ticks. Passing false gives no bob.
        double yPos = swing ? 0.625 * Math.sin(this.tickTime / 20.0F * 100.0F * (float) (Math.PI / 180.0)) : 0.0;
        RoaringKnightShadowEntity shadow = new RoaringKnightShadowEntity(this.m_9236_(), anim);
        shadow.m_146884_(this.m_20182_().m_82549_(face.m_82490_(-0.8)).m_82520_(0.0, yPos, 0.0));
        shadow.m_146922_(this.f_20884_);
        shadow.f_20885_ = this.f_20884_;
        float speed = 0.4F;
        shadow.m_20256_(MathUtils.getDirFromRot(new Vec2(0.0F, this.f_20884_)).m_82490_(-1.0).m_82490_(speed));
        this.m_9236_().m_7967_(shadow);
    }

    /**
     * Same as doShadow, but the facing comes from m_146908_, the value that Rot and the particle
     * code use. The barrage waves use this variant.
     */
    private void doShadow2(int anim, Boolean swing) {
        float rotY = this.m_146908_();
        Vec3 face = MathUtils.getDirFromRot(new Vec2(0.0F, rotY));
        double yPos = swing ? 0.625 * Math.sin(this.tickTime / 20.0F * 100.0F * (float) (Math.PI / 180.0)) : 0.0;
        RoaringKnightShadowEntity shadow = new RoaringKnightShadowEntity(this.m_9236_(), anim);
        shadow.m_146884_(this.m_20182_().m_82549_(face.m_82490_(-0.8)).m_82520_(0.0, yPos, 0.0));
        shadow.m_146922_(rotY);
        shadow.f_20885_ = rotY;
        float speed = 0.4F;
        shadow.m_20256_(MathUtils.getDirFromRot(new Vec2(0.0F, rotY)).m_82490_(-1.0).m_82490_(speed));
        this.m_9236_().m_7967_(shadow);
    }

    /**
     * Afterimage spawned 0.8 behind the knight that flies backward with a random sideways spread
     * at 0.8 per tick. t is uniform in [-1, 1), so before normalising the direction reaches up to
     * 45 degrees either side of straight back.
     */
    private void doShadow3(int anim) {
        Vec3 forward = MathUtils.getDirFromRot(new Vec2(0.0F, this.f_20884_)).m_82541_();
        Vec3 backward = forward.m_82490_(-1.0);
        double spawnDist = 0.8;
        Vec3 spawnPos = this.m_20182_().m_82549_(backward.m_82490_(spawnDist));
        RoaringKnightShadowEntity shadow = new RoaringKnightShadowEntity(this.m_9236_(), anim);
        shadow.m_6034_(spawnPos.f_82479_, spawnPos.f_82480_, spawnPos.f_82481_);
        shadow.m_146922_(this.f_20884_);
        shadow.f_20885_ = this.f_20884_;
        Vec3 left = new Vec3(-forward.f_82481_, 0.0, forward.f_82479_);
        double t = this.f_19796_.m_188500_() * 2.0 - 1.0;
        Vec3 randomLR = left.m_82490_(t);
        Vec3 moveDir = backward.m_82549_(randomLR).m_82541_();
        float speed = 0.8F;
        shadow.m_20256_(moveDir.m_82490_(speed));
        this.m_9236_().m_7967_(shadow);
    }

    /**
     * Like doShadow3, but a fixed downward part of 0.8 is added before normalising and the speed
     * is halved. The intro uses it while the countdown is between 189 and 93.
     */
    private void doShadow4(int anim) {
        Vec3 forward = MathUtils.getDirFromRot(new Vec2(0.0F, this.f_20884_)).m_82541_();
        Vec3 backward = forward.m_82490_(-1.0);
        double spawnDist = 0.8;
        Vec3 spawnPos = this.m_20182_().m_82549_(backward.m_82490_(spawnDist));
        RoaringKnightShadowEntity shadow = new RoaringKnightShadowEntity(this.m_9236_(), anim);
        shadow.m_6034_(spawnPos.f_82479_, spawnPos.f_82480_, spawnPos.f_82481_);
        shadow.m_146922_(this.f_20884_);
        shadow.f_20885_ = this.f_20884_;
        Vec3 left = new Vec3(-forward.f_82481_, 0.0, forward.f_82479_);
        double t = this.f_19796_.m_188500_() * 2.0 - 1.0;
        Vec3 randomLR = left.m_82490_(t);
        Vec3 downWard = new Vec3(0.0, -0.8, 0.0);
        Vec3 moveDir = backward.m_82549_(randomLR).m_82549_(downWard).m_82541_();
        float speed = 0.4F;
        shadow.m_20256_(moveDir.m_82490_(speed));
        this.m_9236_().m_7967_(shadow);
    }

    /**
     * Afterimage 0.8 behind the knight that moves off at 0.4 in a random 3-D direction. The three
     * random components are normalised together.
     */
    private void doShadow5(int anim) {
        Vec3 forward = MathUtils.getDirFromRot(new Vec2(0.0F, this.f_20884_)).m_82541_();
        Vec3 spawnPos = this.m_20182_().m_82549_(forward.m_82490_(-0.8));
        RoaringKnightShadowEntity shadow = new RoaringKnightShadowEntity(this.m_9236_(), anim);
        shadow.m_6034_(spawnPos.f_82479_, spawnPos.f_82480_, spawnPos.f_82481_);
        shadow.m_146922_(this.f_20884_);
        shadow.f_20885_ = this.f_20884_;
        double rx = this.f_19796_.m_188583_();
        double ry = this.f_19796_.m_188583_();
        double rz = this.f_19796_.m_188583_();
        Vec3 randomDir = new Vec3(rx, ry, rz).m_82541_();
        float speed = 0.4F;
        shadow.m_20256_(randomDir.m_82490_(speed));
        this.m_9236_().m_7967_(shadow);
    }

    /**
     * Calls m_146870_ on every fight projectile and effect entity within radius argument 200. The
     * intro, wave 1 and the end of wave 16 use it to clear the arena.
     */
    private void despawnAllBullets() {
        Predicate<Entity> nearbyEntities = nearbyEntity -> nearbyEntity instanceof CrystalBarrageEntity
            || nearbyEntity instanceof CrystalBarrageSplitEntity
            || nearbyEntity instanceof KnifeDanceEntity
            || nearbyEntity instanceof BoardRendEntity
            || nearbyEntity instanceof BladeHallwayEntity
            || nearbyEntity instanceof SanguineSlashEntity
            || nearbyEntity instanceof SanguinePlateEntity
            || nearbyEntity instanceof KnifeDanceCircleEntity
            || nearbyEntity instanceof SanguineSlashSingleEntity
            || nearbyEntity instanceof CrystalNovaEntity
            || nearbyEntity instanceof RoaringKnightSlashEntity
            || nearbyEntity instanceof RoaringKnightSlashBigEntity
            || nearbyEntity instanceof RoarBallStartEntity
            || nearbyEntity instanceof RoarBallEndEntity
            || nearbyEntity instanceof ShootLightEntity;

        // The radius is twice the 100 used elsewhere, so blades and crystals that have flown far
        // still get cleared.
        for (Entity nearbyEntity : this.m_9236_().m_6443_(Entity.class, this.m_20191_().m_82400_(200.0), nearbyEntities)) {
            nearbyEntity.m_146870_();
        }
    }

    /**
     * Spawns count particles on a sphere of the given radius around center, each moving toward the
     * centre at speed 1. A uniform theta and phi = acos(2u - 1) spread the points evenly over the
     * surface instead of bunching them at the poles.
     */
    private void spawnParticleAbsorb(Vec3 center, double radius, int count) {
        Level world = this.m_9236_();
        Random rand = new Random();

        for (int i = 0; i < count; i++) {
            double theta = rand.nextDouble() * Math.PI * 2.0;
            double phi = Math.acos(2.0 * rand.nextDouble() - 1.0);
            double x = center.f_82479_ + radius * Math.sin(phi) * Math.cos(theta);
            double y = center.f_82480_ + radius * Math.cos(phi);
            double z = center.f_82481_ + radius * Math.sin(phi) * Math.sin(theta);
            Vec3 pos = new Vec3(x, y, z);
            Vec3 toCenter = center.m_82546_(pos).m_82541_();
            double speed = 1.0;
            Vec3 vel = toCenter.m_82490_(speed);
            world.m_7106_(
                ModParticles.ROARING_KNIGHT_ABSORB.get(),
                pos.f_82479_,
                pos.f_82480_,
                pos.f_82481_,
                vel.f_82479_,
                vel.f_82480_,
                vel.f_82481_);
        }
    }

    /**
     * Same sphere sampling, but the velocity points outward at speed 3 and the release particle
     * type is used. While its intro flag is on, it runs every tick with radius 3 and 200
     * particles.
     */
    private void spawnParticleRelease(Vec3 center, double radius, int count) {
        Level world = this.m_9236_();
        Random rand = new Random();

        for (int i = 0; i < count; i++) {
            double theta = rand.nextDouble() * Math.PI * 2.0;
            double phi = Math.acos(2.0 * rand.nextDouble() - 1.0);
            double x = center.f_82479_ + radius * Math.sin(phi) * Math.cos(theta);
            double y = center.f_82480_ + radius * Math.cos(phi);
            double z = center.f_82481_ + radius * Math.sin(phi) * Math.sin(theta);
            Vec3 pos = new Vec3(x, y, z);
            Vec3 outward = pos.m_82546_(center).m_82541_();
            double speed = 3.0;
            Vec3 vel = outward.m_82490_(speed);
            world.m_7106_(
                ModParticles.ROARING_KNIGHT_RELEASE.get(),
                pos.f_82479_,
                pos.f_82480_,
                pos.f_82481_,
                vel.f_82479_,
                vel.f_82480_,
                vel.f_82481_);
        }
    }

    /**
     * Inward sphere for the wave 16 charge, with radius 30 and speed 6. It is drawn with the
     * release particle type, where spawnParticleAbsorb uses the absorb type.
     */
    private void spawnParticleAbsorb2(Vec3 center, double radius, int count) {
        Level world = this.m_9236_();
        Random rand = new Random();

        for (int i = 0; i < count; i++) {
            double theta = rand.nextDouble() * Math.PI * 2.0;
            double phi = Math.acos(2.0 * rand.nextDouble() - 1.0);
            double x = center.f_82479_ + radius * Math.sin(phi) * Math.cos(theta);
            double y = center.f_82480_ + radius * Math.cos(phi);
            double z = center.f_82481_ + radius * Math.sin(phi) * Math.sin(theta);
            Vec3 pos = new Vec3(x, y, z);
            Vec3 toCenter = center.m_82546_(pos).m_82541_();
            double speed = 6.0;
            Vec3 vel = toCenter.m_82490_(speed);
            world.m_7106_(
                ModParticles.ROARING_KNIGHT_RELEASE.get(),
                pos.f_82479_,
                pos.f_82480_,
                pos.f_82481_,
                vel.f_82479_,
                vel.f_82480_,
                vel.f_82481_);
        }
    }

    /**
     * Outward burst for the wave 16 release, with radius 1 and speed 6, drawn with the absorb
     * particle type.
     */
    private void spawnParticleRelease2(Vec3 center, double radius, int count) {
        Level world = this.m_9236_();
        Random rand = new Random();

        for (int i = 0; i < count; i++) {
            double theta = rand.nextDouble() * Math.PI * 2.0;
            double phi = Math.acos(2.0 * rand.nextDouble() - 1.0);
            double x = center.f_82479_ + radius * Math.sin(phi) * Math.cos(theta);
            double y = center.f_82480_ + radius * Math.cos(phi);
            double z = center.f_82481_ + radius * Math.sin(phi) * Math.sin(theta);
            Vec3 pos = new Vec3(x, y, z);
            Vec3 outward = pos.m_82546_(center).m_82541_();
            double speed = 6.0;
            Vec3 vel = outward.m_82490_(speed);
            world.m_7106_(
                ModParticles.ROARING_KNIGHT_ABSORB.get(),
                pos.f_82479_,
                pos.f_82480_,
                pos.f_82481_,
                vel.f_82479_,
                vel.f_82480_,
                vel.f_82481_);
        }
    }

    /**
     * Loops music by counting ticks rather than by track length. With no target, the appearance
     * track restarts at count 1 and at every multiple of 260. With a target and isPlayBlackKnife,
     * the fight track does the same every 2340. Each restart first stops all sounds. With a target
     * but the flag off, as during most of the intro, neither counter moves.
     */
    private void playMusic() {
        if (this.m_5448_() == null) {
            this.blackKnifeTick = 0;
            this.knightAppearTick++;
            if (this.knightAppearTick == 1 || this.knightAppearTick % 260 == 0) {
                this.runCmd("stopsound @a");
                this.m_5496_(ModSounds.KNIGHT_APPEARS.get(), 10.0F, 1.0F);
            }
        } else if (this.isPlayBlackKnife) {
            this.knightAppearTick = 0;
            this.blackKnifeTick++;
            if (this.blackKnifeTick == 1 || this.blackKnifeTick % 2340 == 0) {
                this.runCmd("stopsound @a");
                this.m_5496_(ModSounds.BLACK_KNIFE.get(), 10.0F, 1.0F);
            }
        }
    }

    /**
     * Hit reaction state: m_6469_ starts it and the server branch of m_8119_ advances it.
     */
    private boolean isHurt = false;
    private int hurtTime = 0;

    /**
     * Arms the intro and clears leftover projectiles from an earlier fight before the first event
     * at countdown 270.
     */
    private void beginStartDelay() {
        this.startDelayActive = true;
        this.startDelayTicksLeft = START_DELAY_TICKS;
        this.despawnAllBullets();
    }

    /**
     * Intro timeline keyed to the countdown. At 270 come the roar ball, id 1 and the absorb
     * stream; at 190 the release stream, the roar and a camera shake; at 90 the knife-appear id 2;
     * at 50 the weapon sound; at 10 the armed idle id 3 and the fight music; and at 0 the
     * appearance text.
     */
    private void startTickAnimation() {
        // Turns to the target on every intro tick. doAttack only gets here while a target is set,
        // which faceToTarget requires.
        this.faceToTarget();
        if (this.startDelayTicksLeft == 270) {
            float rotY = this.m_146908_();
            Vec3 face = MathUtils.getDirFromRot(new Vec2(0.0F, rotY));
            RoarBallStartEntity ball = new RoarBallStartEntity(this.m_9236_());
            // Roar ball placed 4 above the knight and 1 ahead of it.
            ball.m_146884_(this.m_20182_().m_82520_(0.0, 4.0, 0.0).m_82549_(face.m_82490_(1.0)));
            this.m_9236_().m_7967_(ball);
            this.setCurrentAnimation(1);
            this.m_5496_(ModSounds.KNIGHT_ROARING_STRETCH.get(), 10.0F, 1.0F);
            this.setIsAbsorbParticle(true);
        }

        if (this.startDelayTicksLeft == 190) {
            this.setIsAbsorbParticle(false);
            this.setIsReleaseParticle(true);
            this.m_5496_(ModSounds.KNIGHT_ROAR.get(), 10.0F, 1.0F);
            // Camera shake data built with 100, the knight's position and 40.0F.
            CameraShakeManager.addCameraShake(new CameraShakeData(100, this.m_20182_(), 40.0F));
        }

        // Shadow bands on multiples of 3: doShadow4 from 189 down to 93, id 1 from 90 to 81, id 9
        // from 78 to 51, id 10 from 48 to 12, and id 1 again from 9 to 0.
        if (this.startDelayTicksLeft <= 190
            && this.startDelayTicksLeft > 90
            && this.startDelayTicksLeft % 3 == 0) {
            this.doShadow4(3);
        }

        if (this.startDelayTicksLeft <= 90
            && this.startDelayTicksLeft > 78
            && this.startDelayTicksLeft % 3 == 0) {
            this.doShadow(1, false);
        }

        if (this.startDelayTicksLeft <= 78
            && this.startDelayTicksLeft > 50
            && this.startDelayTicksLeft % 3 == 0) {
            this.doShadow(9, false);
        }

        if (this.startDelayTicksLeft == 90) {
            this.setIsReleaseParticle(false);
            this.setCurrentAnimation(2);
        }

        if (this.startDelayTicksLeft == 50) {
            this.m_5496_(ModSounds.WEAPON_PULL.get(), 10.0F, 1.0F);
        }

        if (this.startDelayTicksLeft <= 50
            && this.startDelayTicksLeft > 10
            && this.startDelayTicksLeft % 3 == 0) {
            this.doShadow(10, false);
        }

        if (this.startDelayTicksLeft <= 10 && this.startDelayTicksLeft % 3 == 0) {
            this.doShadow(1, false);
        }

        if (this.startDelayTicksLeft == 10) {
            this.setCurrentAnimation(3);
            this.isPlayBlackKnife = true;
        }

        // Runs only on the last intro tick, when the countdown has reached 0. say then sends the
        // text only if the target is a server player.
        if (this.startDelayTicksLeft < 1) {
            this.say("zyk.roaring_knight.flavor_text.knight_appear");
        }
    }

    /**
     * Index and tick are set before onWaveStart, so its one-off setup sees the new wave. Per-tick
     * actions begin on the next tick with waveTick 1.
     */
    private void startWave(int idx) {
        this.currentWave = idx;
        this.waveTick = 0;
        this.onWaveStart(idx);
    }

    /**
     * One-off setup when a wave begins, keyed by wave number (index + 1).
     */
    private void onWaveStart(int idx) {
        int wave = idx + 1;
        // Wave 1 is where a player target enters the fight rules: jump blocked, tension set up at
        // 0, items reset and handed out, fight music selected and the arena cleared. Only wave 1
        // does this, so the repeated waves 11 to 15 keep the tension collected so far.
        if (wave == 1) {
            LivingEntity target = this.m_5448_();
            RoaringKnightBanJumpManager.blockJump(target);
            PlayerTensionPointManager.initTensionPoint(target);
            PlayerTensionPointManager.setCurrentTensionPoint(target, 0);
            if (target instanceof Player player) {
                this.clearItems(player);
            }

            this.giveItems();
            this.isPlayBlackKnife = true;
            this.despawnAllBullets();
        }

        // The blade hallway waves 4, 8 and 14 start from the shoot pose, id 4.
        if (wave == 4 || wave == 8 || wave == 14) {
            this.setCurrentAnimation(4);
        }

        // Wave 16 spawns the end roar ball 4 above the knight and clears final-prepare, so from
        // here m_8119_ goes back to passing the f_19619_ effect to m_7292_.
        if (wave == 16) {
            RoarBallEndEntity ball = new RoarBallEndEntity(this.m_9236_());
            ball.m_146884_(this.m_20182_().m_82520_(0.0, 4.0, 0.0));
            this.m_9236_().m_7967_(ball);
            this.setIsFinalPrepare(false);
        }

        // The crystal barrage waves 1, 6 and 11 also start from id 4, with the draw-power sound
        // and a shoot light placed 4 above and 1 ahead of the knight. The knight is the light's
        // second constructor argument.
        if (wave == 1 || wave == 6 || wave == 11) {
            this.setCurrentAnimation(4);
            this.m_5496_(ModSounds.KNIGHT_DRAWPOWER.get(), 10.0F, 1.0F);
            float rotY = this.m_146908_();
            Vec3 face = MathUtils.getDirFromRot(new Vec2(0.0F, rotY));
            ShootLightEntity light = new ShootLightEntity(this.m_9236_(), this);
            light.m_146884_(this.m_20182_().m_82520_(0.0, 4.0, 0.0).m_82549_(face.m_82490_(1.0)));
            this.m_9236_().m_7967_(light);
        }
    }

    private void endWave(int idx) {
        this.onWaveEnd(idx);
    }

    /**
     * Closes a wave: sets the armed idle id 3 and sends flavour text chosen by wave number, in the
     * order shown where a wave has two keys.
     */
    private void onWaveEnd(int idx) {
        this.setCurrentAnimation(3);
        int wave = idx + 1;
        if (wave == 1) {
            this.say("zyk.roaring_knight.flavor_text.1");
        }

        if (wave == 2) {
            this.say("zyk.roaring_knight.flavor_text.2");
        }

        if (wave == 3) {
            this.say("zyk.roaring_knight.flavor_text.3");
        }

        if (wave == 4) {
            this.say("zyk.roaring_knight.flavor_text.4");
        }

        if (wave == 5) {
            this.say("zyk.roaring_knight.flavor_text.5_1");
            this.say("zyk.roaring_knight.flavor_text.5_2");
        }

        if (wave == 6) {
            this.say("zyk.roaring_knight.flavor_text.6");
        }

        if (wave == 7) {
            this.say("zyk.roaring_knight.flavor_text.7_1");
            this.say("zyk.roaring_knight.flavor_text.7_2");
        }

        if (wave == 8) {
            this.say("zyk.roaring_knight.flavor_text.8");
        }

        if (wave == 9) {
            this.say("zyk.roaring_knight.flavor_text.9");
        }

        if (wave == 10) {
            this.say("zyk.roaring_knight.flavor_text.10_1");
            this.say("zyk.roaring_knight.flavor_text.10_2");
        }

        if (wave == 11) {
            this.say("zyk.roaring_knight.flavor_text.11");
        }

        if (wave == 12) {
            this.say("zyk.roaring_knight.flavor_text.12_1");
            this.say("zyk.roaring_knight.flavor_text.12_2");
        }

        if (wave == 13) {
            this.say("zyk.roaring_knight.flavor_text.13");
        }

        if (wave == 14) {
            this.say("zyk.roaring_knight.flavor_text.14");
        }

        // Wave 15 decides the finale. At or above the threshold it sends its own text and sets
        // final-prepare, which the pause logic reads to pick index 15. Below it, the wave 10 texts
        // repeat before the loop back.
        if (wave == 15) {
            if (this.damageTaken >= DAMAGE_NEED_TO_FINAL) {
                this.say("zyk.roaring_knight.flavor_text.15");
                this.setIsFinalPrepare(true);
            } else {
                this.say("zyk.roaring_knight.flavor_text.10_1");
                this.say("zyk.roaring_knight.flavor_text.10_2");
            }
        }
    }

    /**
     * Sends a literal text with a fixed prefix to each ServerPlayer returned from the level's
     * server, with no distance limit. msg below does the same without the prefix.
     */
    private void log(String msg) {
        if (this.m_9236_() instanceof ServerLevel _level) {
            Component c = Component.m_237113_("Roaring Knight: " + msg);

            for (ServerPlayer sp : _level.m_7654_().m_6846_().m_11314_()) {
                sp.m_213846_(c);
            }
        }
    }

    private void msg(String msg) {
        if (this.m_9236_() instanceof ServerLevel _level) {
            Component c = Component.m_237113_(msg);

            for (ServerPlayer sp : _level.m_7654_().m_6846_().m_11314_()) {
                sp.m_213846_(c);
            }
        }
    }

    /**
     * Sends a translatable key only while the target is a server player and the level is a
     * ServerLevel. It then reaches every server player within radius argument 100, not only the
     * target.
     */
    private void say(String key) {
        if (this.m_5448_() instanceof ServerPlayer && this.m_9236_() instanceof ServerLevel) {
            Component c = Component.m_237115_(key);

            for (ServerPlayer sp : this.m_9236_()
                .m_6443_(ServerPlayer.class, this.m_20191_().m_82400_(100.0), e -> true)) {
                sp.m_213846_(c);
            }
        }
    }

    /**
     * Runs a command string from a source placed at the knight, with permission level 4 and an
     * empty name. Nothing happens unless the level is a ServerLevel.
     */
    private void runCmd(String cmd) {
        if (this.m_9236_() instanceof ServerLevel _level) {
            _level.m_7654_()
                .m_129892_()
                .m_230957_(
                    new CommandSourceStack(
                        CommandSource.f_80164_,
                        new Vec3(this.m_20185_(), this.m_20186_(), this.m_20189_()),
                        Vec2.f_82462_,
                        _level,
                        4,
                        "",
                        Component.m_237113_(""),
                        _level.m_7654_(),
                        null)
                        .m_81324_(),
                    cmd);
        }
    }

    /**
     * Aims the knight at the target's position using MathUtils.getRotFromDir on the normalised
     * offset. It reads m_5448_() without a null check, so callers must only use it while a target
     * is set.
     */
    private void faceToTarget() {
        LivingEntity target = this.m_5448_();
        Vec3 targetPos = target.m_20182_();
        Vec3 knightPos = this.m_20182_();
        Vec3 aimVec = targetPos.m_82546_(knightPos).m_82541_();
        Vec2 rot = MathUtils.getRotFromDir(aimVec);
        float RotX = rot.f_82470_;
        float RotY = rot.f_82471_;
        this.Rot(RotX, RotY);
    }

    /**
     * Sets the x and y rotations through m_146926_ and m_146922_ and copies the y value into
     * f_20885_, the same pair of writes the shadow spawners use to line a shadow up with the
     * knight.
     */
    public void Rot(Float rotX, Float rotY) {
        this.m_146926_(rotX);
        this.m_146922_(rotY);
        this.f_20885_ = rotY;
    }

    /**
     * Checks for near misses on every tenth tick. Each listed bullet within 2 of the player adds
     * 1. Each knife dance knife within 5 whose getShootBoolean() is true adds 5. Every counted
     * entity plays one graze sound, so three crystals and one shooting knife add 8 points and four
     * sounds.
     */
    private void doGainTensionPoint(Player player) {
        if (this.tickTime % 10 == 0) {
            for (Entity bullets : player.m_9236_()
                .m_6443_(
                    Entity.class,
                    player.m_20191_().m_82400_(2.0),
                    e -> e instanceof CrystalBarrageEntity
                        || e instanceof CrystalBarrageSplitEntity
                        || e instanceof BoardRendEntity
                        || e instanceof BladeHallwayEntity
                        || e instanceof KnifeDanceCircleEntity
                        || e instanceof CrystalNovaEntity)) {
                PlayerTensionPointManager.setCurrentTensionPoint(
                    player, PlayerTensionPointManager.getCurrentTensionPoint(player) + 1);
                this.m_5496_(ModSounds.GRAZE.get(), 10.0F, 1.0F);
            }

            for (Entity bullets : player.m_9236_()
                .m_6443_(
                    Entity.class,
                    player.m_20191_().m_82400_(5.0),
                    e -> e instanceof KnifeDanceEntity knife && knife.getShootBoolean())) {
                PlayerTensionPointManager.setCurrentTensionPoint(
                    player, PlayerTensionPointManager.getCurrentTensionPoint(player) + 5);
                this.m_5496_(ModSounds.GRAZE.get(), 10.0F, 1.0F);
            }
        }
    }

    /**
     * Per-tick script of the running wave. Five patterns grow harder as they repeat: crystal
     * barrages (1, 6, 11), knife dances (2, 9, 13), board-rend slashes (3, 7, 12), blade hallways
     * (4, 8, 14) and teleport slashes (5, 10, 15), followed by the finale 16. Every case first
     * turns the knight to the target.
     */
    private void performWaveActions(int waveIndex, int tickInWave) {
        LivingEntity target = this.m_5448_();
        // Nothing runs without a target. Tension is gathered before the wave case, so it counts
        // bullets left from earlier ticks.
        if (target != null) {
            if (target instanceof Player player) {
                this.doGainTensionPoint(player);
            }

            // Switches on the wave number 1 to 16; any other value does nothing.
            switch (waveIndex + 1) {
                case 1:
                    this.faceToTarget();
                    // The phase is written on every tick of the wave, so it is in place when the
                    // first crystal is shot at tick 10.
                    this.crystalBarragePhase = 1;
                    if (tickInWave == 10) {
                        this.setIsShootLight(true);
                    }

                    if (tickInWave < 150) {
                        // A crystal every 5 ticks from 10 to 145 gives 28 shots at speed 0.5.
                        // Below tick 150, bobless id-2 shadows come from doShadow2.
                        if (tickInWave >= 10 && tickInWave % 5 == 0) {
                            this.shootOneCrystalBarrage(target, 0.5F);
                        }

                        if (tickInWave % 3 == 0) {
                            this.doShadow2(2, false);
                        }
                    }

                    if (tickInWave >= 150 && tickInWave % 3 == 0) {
                        this.doShadow(8, false);
                    }

                    // At 150, every crystal within radius argument 100 is told to come back and
                    // the pose changes to id 5. At 250 each one splits; waves 6 and 11 call split2
                    // and split3 instead.
                    if (tickInWave == 150) {
                        for (CrystalBarrageEntity crystal : this.m_9236_()
                            .m_6443_(CrystalBarrageEntity.class, this.m_20191_().m_82400_(100.0), e -> true)) {
                            crystal.back();
                        }

                        this.setCurrentAnimation(5);
                        this.setIsShootLight(false);
                    }

                    if (tickInWave == 250) {
                        for (CrystalBarrageEntity crystal : this.m_9236_()
                            .m_6443_(CrystalBarrageEntity.class, this.m_20191_().m_82400_(100.0), e -> true)) {
                            crystal.split();
                        }
                    }
                    break;
                case 2:
                    this.faceToTarget();
                    // Tick 1 shuffles a fresh list of the eight offsets, so the order differs each
                    // time the wave runs.
                    if (tickInWave == 1) {
                        List<double[]> possible = new ArrayList<>();
                        possible.add(new double[]{4.0, 0.0, 0.0});
                        possible.add(new double[]{-4.0, 0.0, 0.0});
                        possible.add(new double[]{0.0, 0.0, 4.0});
                        possible.add(new double[]{0.0, 0.0, -4.0});
                        possible.add(new double[]{3.5, 0.0, 3.5});
                        possible.add(new double[]{-3.5, 0.0, -3.5});
                        possible.add(new double[]{3.5, 0.0, -3.5});
                        possible.add(new double[]{-3.5, 0.0, 3.5});
                        Collections.shuffle(possible, new Random());
                        this.knifeDanceOffsetSeq.clear();
                        this.knifeDanceOffsetSeq.addAll(possible);
                    }

                    // One knife every 20 ticks: tick 20 uses entry 0 and tick 160 uses entry 7, so
                    // each of the eight directions is used once.
                    if (tickInWave <= 160 && tickInWave % 20 == 0) {
                        int idx = tickInWave / 20 - 1;
                        if (idx >= 0 && idx < this.knifeDanceOffsetSeq.size()) {
                            double[] off = this.knifeDanceOffsetSeq.get(idx);
                            this.swingOneKnife(target, off, waveIndex + 1);
                        }
                    }
                    break;
                case 3:
                    this.faceToTarget();
                    // The slash cycle is 60 ticks, starting at tick 1. The board rend runs at
                    // cycle tick 1 (nine times, ticks 1 to 481); the knight's own slash, light and
                    // return shove at 21; the light goes off at 22; and pose id 9 comes at 41.
                    // Java's signed remainder keeps the offset checks from matching before those
                    // ticks.
                    if (tickInWave < 540 && tickInWave % 60 == 1) {
                        this.boardRendSlash();
                    }

                    if ((tickInWave - 40) % 60 == 1) {
                        this.setCurrentAnimation(9);
                    }

                    if ((tickInWave - 20) % 60 == 1 && tickInWave <= 510) {
                        this.m_5496_(ModSounds.SANGUINE_SLASH.get(), 10.0F, 1.0F);
                        this.setIsKnifeLightParticle(true);
                        RoaringKnightSlashEntity slash = new RoaringKnightSlashEntity(this.m_9236_());
                        slash.m_146884_(this.m_20182_().m_82549_(new Vec3(0.0, 1.0, 0.0)));
                        this.m_9236_().m_7967_(slash);
                        // Pushes the target back along the slash side that boardRendSlash saved 20
                        // ticks earlier.
                        this.boardRendTargetMove12(this.boardRendSlash_xDir);
                    }

                    if ((tickInWave - 21) % 60 == 1 && tickInWave <= 510) {
                        this.setIsKnifeLightParticle(false);
                    }

                    // Id-4 shadows for cycle ticks 1 to 20 before tick 540, and id-5 shadows on
                    // every other multiple of 3.
                    if (tickInWave % 60 >= 1 && tickInWave % 60 < 21 && tickInWave < 540 && tickInWave % 3 == 0) {
                        this.doShadow(4, false);
                    } else if (tickInWave % 3 == 0) {
                        this.doShadow(5, false);
                    }
                    break;
                case 4:
                    this.faceToTarget();
                    // A blade pair every 5 ticks from 5 to 195 gives 39 pairs. At 200 the blades
                    // stop and trace, at 240 they shoot, and at 299 every blade within radius
                    // argument 200 gets m_146870_.
                    if (tickInWave < 200) {
                        if (tickInWave % 5 == 0) {
                            this.bladeHallwayBuild();
                        }

                        if (tickInWave % 3 == 0) {
                            this.doShadow(2, false);
                        }
                    }

                    if (tickInWave >= 200 && tickInWave % 3 == 0) {
                        this.doShadow(8, false);
                    }

                    if (tickInWave == 200) {
                        this.setCurrentAnimation(5);

                        for (BladeHallwayEntity blade : this.m_9236_()
                            .m_6443_(BladeHallwayEntity.class, this.m_20191_().m_82400_(200.0), e -> true)) {
                            blade.stopAndTrace();
                        }
                    }

                    if (tickInWave == 240) {
                        for (BladeHallwayEntity blade : this.m_9236_()
                            .m_6443_(BladeHallwayEntity.class, this.m_20191_().m_82400_(200.0), e -> true)) {
                            blade.shoot();
                        }
                    }

                    if (tickInWave == 299) {
                        for (BladeHallwayEntity blade : this.m_9236_()
                            .m_6443_(BladeHallwayEntity.class, this.m_20191_().m_82400_(200.0), e -> true)) {
                            blade.m_146870_();
                        }
                    }
                    break;
                case 5:
                    this.faceToTarget();
                    // Slash counts for the five teleports on ticks 1, 81, 161, 241 and 321. tick /
                    // 80 gives 0 to 4, so the table needs exactly five entries, and wave 5 spawns
                    // 12 slashes in all.
                    int[] SLASH_COUNTS = new int[]{1, 2, 2, 3, 4};
                    if (tickInWave <= 360) {
                        if (tickInWave % 80 == 1) {
                            Vec3 targetPos = target.m_20182_();
                            // The knight jumps onto the target's position before the ring is
                            // spawned around it.
                            this.m_6034_(targetPos.f_82479_, targetPos.f_82480_, targetPos.f_82481_);
                            this.m_5496_(ModSounds.KNIGHT_TELEPORT.get(), 10.0F, 1.0F);
                            this.setCurrentAnimation(7);
                            int num = tickInWave / 80;
                            if (num >= 0) {
                                this.spawnSanguineSlash(SLASH_COUNTS[num]);
                            }
                        }

                        // Within each 80-tick cycle, the knife light comes on at cycle tick 31
                        // with a short shake, goes off at 32, and pose id 9 comes at 36. Id-4
                        // shadows cover cycle ticks 1 to 30 and id 5 covers the rest. After tick
                        // 360 only id-5 shadows remain.
                        if ((tickInWave - 35) % 80 == 1) {
                            this.setCurrentAnimation(9);
                        }

                        if ((tickInWave - 30) % 80 == 1) {
                            this.setIsKnifeLightParticle(true);
                            CameraShakeManager.addCameraShake(new CameraShakeData(20, this.m_20182_(), 20.0F));
                        }

                        if ((tickInWave - 31) % 80 == 1) {
                            this.setIsKnifeLightParticle(false);
                        }

                        if (tickInWave % 80 >= 1 && tickInWave % 80 < 31 && tickInWave % 3 == 0) {
                            this.doShadow(4, false);
                        } else if (tickInWave % 3 == 0) {
                            this.doShadow(5, false);
                        }
                    } else if (tickInWave % 3 == 0) {
                        this.doShadow(5, false);
                    }
                    break;
                case 6:
                    this.faceToTarget();
                    // Same timeline as wave 1, with phase 2, speed 0.8 and split2 at 250.
                    this.crystalBarragePhase = 2;
                    if (tickInWave == 10) {
                        this.setIsShootLight(true);
                    }

                    if (tickInWave < 150) {
                        if (tickInWave >= 10 && tickInWave % 5 == 0) {
                            this.shootOneCrystalBarrage(target, 0.8F);
                        }

                        if (tickInWave % 3 == 0) {
                            this.doShadow2(2, false);
                        }
                    }

                    if (tickInWave >= 150 && tickInWave % 3 == 0) {
                        this.doShadow(8, false);
                    }

                    if (tickInWave == 150) {
                        for (CrystalBarrageEntity crystal : this.m_9236_()
                            .m_6443_(CrystalBarrageEntity.class, this.m_20191_().m_82400_(100.0), e -> true)) {
                            crystal.back();
                        }

                        this.setCurrentAnimation(5);
                        this.setIsShootLight(false);
                    }

                    if (tickInWave == 250) {
                        for (CrystalBarrageEntity crystal : this.m_9236_()
                            .m_6443_(CrystalBarrageEntity.class, this.m_20191_().m_82400_(100.0), e -> true)) {
                            crystal.split2();
                        }
                    }
                    break;
                case 7:
                    this.faceToTarget();
                    // Same 60-tick timeline as wave 3, but boardRendSlash2 picks the x or z axis
                    // at random, and the return shove uses the saved axis and sign.
                    if (tickInWave < 540 && tickInWave % 60 == 1) {
                        this.boardRendSlash2();
                    }

                    if ((tickInWave - 40) % 60 == 1) {
                        this.setCurrentAnimation(9);
                    }

                    if ((tickInWave - 20) % 60 == 1 && tickInWave <= 510) {
                        this.setIsKnifeLightParticle(true);
                        this.m_5496_(ModSounds.SANGUINE_SLASH.get(), 10.0F, 1.0F);
                        RoaringKnightSlashEntity slash = new RoaringKnightSlashEntity(this.m_9236_());
                        slash.m_146884_(this.m_20182_().m_82549_(new Vec3(0.0, 1.0, 0.0)));
                        this.m_9236_().m_7967_(slash);
                        this.boardRendTargetMove22(this.boardRendSlash2_axis, this.boardRendSlash2_dirSign);
                    }

                    if ((tickInWave - 21) % 60 == 1 && tickInWave <= 510) {
                        this.setIsKnifeLightParticle(false);
                    }

                    if (tickInWave % 60 >= 1 && tickInWave % 60 < 21 && tickInWave < 540 && tickInWave % 3 == 0) {
                        this.doShadow(4, false);
                    } else if (tickInWave % 3 == 0) {
                        this.doShadow(5, false);
                    }
                    break;
                case 8:
                    this.faceToTarget();
                    // Wave 4 timeline with the rotating pairs of bladeHallway2Build.
                    if (tickInWave < 200) {
                        if (tickInWave % 5 == 0) {
                            this.bladeHallway2Build();
                        }

                        if (tickInWave % 3 == 0) {
                            this.doShadow(2, false);
                        }
                    }

                    if (tickInWave >= 200 && tickInWave % 3 == 0) {
                        this.doShadow(8, false);
                    }

                    if (tickInWave == 200) {
                        this.setCurrentAnimation(5);

                        for (BladeHallwayEntity blade : this.m_9236_()
                            .m_6443_(BladeHallwayEntity.class, this.m_20191_().m_82400_(200.0), e -> true)) {
                            blade.stopAndTrace();
                        }
                    }

                    if (tickInWave == 240) {
                        for (BladeHallwayEntity blade : this.m_9236_()
                            .m_6443_(BladeHallwayEntity.class, this.m_20191_().m_82400_(200.0), e -> true)) {
                            blade.shoot();
                        }
                    }

                    if (tickInWave == 299) {
                        for (BladeHallwayEntity blade : this.m_9236_()
                            .m_6443_(BladeHallwayEntity.class, this.m_20191_().m_82400_(200.0), e -> true)) {
                            blade.m_146870_();
                        }
                    }
                    break;
                case 9:
                    this.faceToTarget();
                    // Tick 1 adds a ring of six circling knives to the shuffled one-at-a-time
                    // knives of wave 2.
                    if (tickInWave == 1) {
                        this.swingCircleKnife();
                        List<double[]> possible = new ArrayList<>();
                        possible.add(new double[]{4.0, 0.0, 0.0});
                        possible.add(new double[]{-4.0, 0.0, 0.0});
                        possible.add(new double[]{0.0, 0.0, 4.0});
                        possible.add(new double[]{0.0, 0.0, -4.0});
                        possible.add(new double[]{3.5, 0.0, 3.5});
                        possible.add(new double[]{-3.5, 0.0, -3.5});
                        possible.add(new double[]{3.5, 0.0, -3.5});
                        possible.add(new double[]{-3.5, 0.0, 3.5});
                        Collections.shuffle(possible, new Random());
                        this.knifeDanceOffsetSeq.clear();
                        this.knifeDanceOffsetSeq.addAll(possible);
                    }

                    if (tickInWave <= 160 && tickInWave % 20 == 0) {
                        int idx = tickInWave / 20 - 1;
                        if (idx >= 0 && idx < this.knifeDanceOffsetSeq.size()) {
                            double[] off = this.knifeDanceOffsetSeq.get(idx);
                            this.swingOneKnife(target, off, waveIndex + 1);
                        }
                    }
                    break;
                case 10:
                    this.faceToTarget();
                    // Wave 10 counts add up to 3 + 3 + 4 + 4 + 4 = 18 slashes over the five
                    // teleports.
                    int[] SLASH_COUNTS2 = new int[]{3, 3, 4, 4, 4};
                    if (tickInWave <= 360) {
                        if (tickInWave % 80 == 1) {
                            Vec3 targetPos = target.m_20182_();
                            this.m_6034_(targetPos.f_82479_, targetPos.f_82480_, targetPos.f_82481_);
                            this.m_5496_(ModSounds.KNIGHT_TELEPORT.get(), 10.0F, 1.0F);
                            this.setCurrentAnimation(7);
                            int num = tickInWave / 80;
                            if (num >= 0) {
                                this.spawnSanguineSlash(SLASH_COUNTS2[num]);
                            }
                        }

                        if ((tickInWave - 35) % 80 == 1) {
                            this.setCurrentAnimation(9);
                        }

                        if ((tickInWave - 30) % 80 == 1) {
                            this.setIsKnifeLightParticle(true);
                            CameraShakeManager.addCameraShake(new CameraShakeData(20, this.m_20182_(), 20.0F));
                        }

                        if ((tickInWave - 31) % 80 == 1) {
                            this.setIsKnifeLightParticle(false);
                        }

                        if (tickInWave % 80 >= 1 && tickInWave % 80 < 31 && tickInWave % 3 == 0) {
                            this.doShadow(4, false);
                        } else if (tickInWave % 3 == 0) {
                            this.doShadow(5, false);
                        }
                    } else if (tickInWave % 3 == 0) {
                        this.doShadow(5, false);
                    }
                    break;
                case 11:
                    this.faceToTarget();
                    // Same barrage timeline, with phase 3, speed 0.8 and split3.
                    this.crystalBarragePhase = 3;
                    if (tickInWave == 10) {
                        this.setIsShootLight(true);
                    }

                    if (tickInWave < 150) {
                        if (tickInWave >= 10 && tickInWave % 5 == 0) {
                            this.shootOneCrystalBarrage(target, 0.8F);
                        }

                        if (tickInWave % 3 == 0) {
                            this.doShadow2(2, false);
                        }
                    }

                    if (tickInWave >= 150 && tickInWave % 3 == 0) {
                        this.doShadow(8, false);
                    }

                    if (tickInWave == 150) {
                        for (CrystalBarrageEntity crystal : this.m_9236_()
                            .m_6443_(CrystalBarrageEntity.class, this.m_20191_().m_82400_(100.0), e -> true)) {
                            crystal.back();
                        }

                        this.setCurrentAnimation(5);
                        this.setIsShootLight(false);
                    }

                    if (tickInWave == 250) {
                        for (CrystalBarrageEntity crystal : this.m_9236_()
                            .m_6443_(CrystalBarrageEntity.class, this.m_20191_().m_82400_(100.0), e -> true)) {
                            crystal.split3();
                        }
                    }
                    break;
                case 12:
                    this.faceToTarget();
                    // Board-rend timeline using boardRendSlash3, which can also choose the corner
                    // burst. The return shove passes the saved axis, sign and centre.
                    if (tickInWave < 540 && tickInWave % 60 == 1) {
                        this.boardRendSlash3();
                    }

                    if ((tickInWave - 40) % 60 == 1) {
                        this.setCurrentAnimation(9);
                    }

                    if ((tickInWave - 20) % 60 == 1 && tickInWave <= 510) {
                        this.setIsKnifeLightParticle(true);
                        this.m_5496_(ModSounds.SANGUINE_SLASH.get(), 10.0F, 1.0F);
                        RoaringKnightSlashEntity slash = new RoaringKnightSlashEntity(this.m_9236_());
                        slash.m_146884_(this.m_20182_().m_82549_(new Vec3(0.0, 1.0, 0.0)));
                        this.m_9236_().m_7967_(slash);
                        this.boardRendTargetMove32(this.boardRendSlash3_axis, this.boardRendSlash3_dirSign, this.boardRendSlash3_centerPos);
                    }

                    if ((tickInWave - 21) % 60 == 1 && tickInWave <= 510) {
                        this.setIsKnifeLightParticle(false);
                    }

                    if (tickInWave % 60 >= 1 && tickInWave % 60 < 21 && tickInWave < 540 && tickInWave % 3 == 0) {
                        this.doShadow(4, false);
                    } else if (tickInWave % 3 == 0) {
                        this.doShadow(5, false);
                    }
                    break;
                case 13:
                    this.faceToTarget();
                    if (tickInWave == 1) {
                        // Marks every direction as last used at -30, so at the first pick on tick
                        // 10 all eight have waited 40 ticks and are eligible.
                        Arrays.fill(this.lastUsedTick, -30);
                    }

                    // A knife every 10 ticks from 10 to 120 (12 knives), each from a random
                    // eligible direction. A direction picked at 40 sits out 50 and 60 and is
                    // eligible again at 70, so at most two directions are excluded per pick.
                    if (tickInWave <= 120 && tickInWave % 10 == 0) {
                        RandomSource rand = this.m_217043_();
                        List<Integer> candidates = new ArrayList<>();

                        for (int i = 0; i < KNIFE_OFFSETS.length; i++) {
                            if (tickInWave - this.lastUsedTick[i] >= 30) {
                                candidates.add(i);
                            }
                        }

                        if (candidates.isEmpty()) {
                            for (int i = 0; i < KNIFE_OFFSETS.length; i++) {
                                if (i != this.lastKnifeDanceDirIndex) {
                                    candidates.add(i);
                                }
                            }
                        }

                        int idx = candidates.get(rand.m_188503_(candidates.size()));
                        this.lastUsedTick[idx] = tickInWave;
                        this.lastKnifeDanceDirIndex = idx;
                        double[] offset = KNIFE_OFFSETS[idx];
                        this.swingOneKnife(target, offset, waveIndex + 1);
                    }
                    break;
                case 14:
                    this.faceToTarget();
                    // Wave 4 hallway timeline at blade speed 0.8 through bladeHallway3Build, which
                    // shares its sine angle with wave 4.
                    if (tickInWave < 200) {
                        if (tickInWave % 5 == 0) {
                            this.bladeHallway3Build();
                        }

                        if (tickInWave % 3 == 0) {
                            this.doShadow(2, false);
                        }
                    }

                    if (tickInWave >= 200 && tickInWave % 3 == 0) {
                        this.doShadow(8, false);
                    }

                    if (tickInWave == 200) {
                        this.setCurrentAnimation(5);

                        for (BladeHallwayEntity blade : this.m_9236_()
                            .m_6443_(BladeHallwayEntity.class, this.m_20191_().m_82400_(200.0), e -> true)) {
                            blade.stopAndTrace();
                        }
                    }

                    if (tickInWave == 240) {
                        for (BladeHallwayEntity blade : this.m_9236_()
                            .m_6443_(BladeHallwayEntity.class, this.m_20191_().m_82400_(200.0), e -> true)) {
                            blade.shoot();
                        }
                    }

                    if (tickInWave == 299) {
                        for (BladeHallwayEntity blade : this.m_9236_()
                            .m_6443_(BladeHallwayEntity.class, this.m_20191_().m_82400_(200.0), e -> true)) {
                            blade.m_146870_();
                        }
                    }
                    break;
                case 15:
                    this.faceToTarget();
                    // Teleport slashes as in wave 5 (3 + 4 + 4 + 4 + 4 = 19), followed by a second
                    // act: a single slash and teleport at 401, a rapid slash every 10 ticks from
                    // 441 to 568, and id 3 again at 580.
                    int[] SLASH_COUNTS3 = new int[]{3, 4, 4, 4, 4};
                    if (tickInWave <= 360) {
                        if (tickInWave % 80 == 1) {
                            Vec3 targetPos = target.m_20182_();
                            this.m_6034_(targetPos.f_82479_, targetPos.f_82480_, targetPos.f_82481_);
                            this.m_5496_(ModSounds.KNIGHT_TELEPORT.get(), 10.0F, 1.0F);
                            this.setCurrentAnimation(7);
                            int num = tickInWave / 80;
                            if (num >= 0) {
                                this.spawnSanguineSlash(SLASH_COUNTS3[num]);
                            }
                        }

                        if ((tickInWave - 35) % 80 == 1) {
                            this.setCurrentAnimation(9);
                        }

                        if ((tickInWave - 30) % 80 == 1) {
                            this.setIsKnifeLightParticle(true);
                            CameraShakeManager.addCameraShake(new CameraShakeData(20, this.m_20182_(), 20.0F));
                        }

                        if ((tickInWave - 31) % 80 == 1) {
                            this.setIsKnifeLightParticle(false);
                        }

                        if (tickInWave % 80 >= 1 && tickInWave % 80 < 31 && tickInWave % 3 == 0) {
                            this.doShadow(4, false);
                        } else if (tickInWave % 3 == 0) {
                            this.doShadow(5, false);
                        }
                    } else if (tickInWave < 401 && tickInWave % 3 == 0) {
                        this.doShadow(5, false);
                    }

                    if (tickInWave >= 401 && tickInWave < 441 && tickInWave % 3 == 0) {
                        this.doShadow(4, false);
                    }

                    if (tickInWave >= 441 && tickInWave <= 568 && tickInWave % 3 == 0) {
                        this.doShadow(12, false);
                    }

                    if (tickInWave > 568 && tickInWave % 3 == 0) {
                        this.doShadow(1, false);
                    }

                    // Tick 401 puts one single-slash ring around the target, then the knight
                    // teleports onto it.
                    if (tickInWave == 401) {
                        this.spawnSanguineSlashSingle();
                        Vec3 targetPos = target.m_20182_();
                        this.m_146884_(targetPos);
                        this.m_5496_(ModSounds.KNIGHT_TELEPORT.get(), 10.0F, 1.0F);
                    }

                    // The long attack pose id 8 starts at 441 and again at 491.
                    if (tickInWave == 441 || tickInWave == 491) {
                        this.setCurrentAnimation(8);
                    }

                    if (tickInWave >= 441 && tickInWave <= 568 && tickInWave % 10 == 0) {
                        this.setIsKnifeLightParticle(true);
                        this.m_5496_(ModSounds.SANGUINE_SLASH.get(), 10.0F, 1.0F);
                        Vec3 targetPos = target.m_20182_();
                        // The knight is placed at the saved single-slash spot and then moved at
                        // once to the target plus a random x and z offset in [-3, 3), so the
                        // second placement is the one left at the end of the tick. Ticks 450 to
                        // 560 give 12 such jumps.
                        this.m_146884_(this.sanguineSlashSinglePos);
                        RandomSource rand = this.m_217043_();
                        double min = -3.0;
                        double max = 3.0;
                        double randomOffset1 = min + rand.m_188500_() * (max - min);
                        double randomOffset2 = min + rand.m_188500_() * (max - min);
                        this.m_146884_(targetPos.m_82549_(new Vec3(randomOffset1, 0.0, randomOffset2)));
                    }

                    // Each light-on tick is followed by a light-off tick on 451, 461 and so on.
                    // Tick 441 also matches and only clears the flag.
                    if (tickInWave >= 441 && tickInWave <= 568 && (tickInWave - 1) % 10 == 0) {
                        this.setIsKnifeLightParticle(false);
                    }

                    if (tickInWave == 441) {
                        CameraShakeManager.addCameraShake(new CameraShakeData(140, this.m_20182_(), 20.0F));
                    }

                    if (tickInWave == 580) {
                        this.setCurrentAnimation(3);
                    }
                    break;
                case 16:
                    this.faceToTarget();
                    // Finale timeline. The absorb charge runs from 1 with id 10. At 300 come the
                    // release with id 11, a roar and a long shake; id 12 at 450; the big slash
                    // with id 13 at 560; id 3 and an upward launch at 570; and the ending at 590.
                    // Three crystal nova stages run alongside over ticks 1–150, 151–300 and
                    // 301–450.
                    if (tickInWave == 1) {
                        this.setCurrentAnimation(10);
                        this.setIsAbsorbParticle2(true);
                    }

                    // Bobbing id-6 shadows during the charge, and spread id-7 shadows from
                    // doShadow3 during the release.
                    if (tickInWave < 300 && tickInWave % 3 == 0) {
                        this.doShadow(6, true);
                    }

                    if (tickInWave >= 300 && tickInWave < 450 && tickInWave % 3 == 0) {
                        this.doShadow3(7);
                    }

                    if (tickInWave == 300) {
                        this.setIsAbsorbParticle2(false);
                        this.setIsReleaseParticle2(true);
                        this.setCurrentAnimation(11);
                        this.m_5496_(ModSounds.KNIGHT_ROAR.get(), 10.0F, 1.0F);
                        CameraShakeManager.addCameraShake(new CameraShakeData(150, this.m_20182_(), 60.0F));
                    }

                    if (tickInWave == 450) {
                        this.setIsReleaseParticle2(false);
                        this.setCurrentAnimation(12);
                    }

                    // Bobbing id-11 shadows from 450 to 462, id-6 shadows up to 569, then bobless
                    // id-1 shadows from 570.
                    if (tickInWave >= 450 && tickInWave <= 462 && tickInWave % 3 == 0) {
                        this.doShadow(11, true);
                    }

                    if (tickInWave > 462 && tickInWave < 570 && tickInWave % 3 == 0) {
                        this.doShadow(6, true);
                    }

                    if (tickInWave == 560) {
                        this.setCurrentAnimation(13);
                        this.m_5496_(ModSounds.SANGUINE_SLASH.get(), 10.0F, 1.0F);
                        RoaringKnightSlashBigEntity slash = new RoaringKnightSlashBigEntity(this.m_9236_());
                        slash.m_146884_(this.m_20182_().m_82549_(new Vec3(0.0, 1.0, 0.0)));
                        this.m_9236_().m_7967_(slash);
                        // Calls m_21153_(0.5F) on the target at the moment of the big slash.
                        target.m_21153_(0.5F);
                    }

                    if (tickInWave >= 570 && tickInWave % 3 == 0) {
                        this.doShadow(1, false);
                    }

                    if (tickInWave == 570) {
                        this.setCurrentAnimation(3);
                        float speed = 2.5F;
                        // Gives the knight a vertical velocity of 2.5 for its exit.
                        this.m_20334_(0.0, speed, 0.0);
                    }

                    // Ending: the target leaves the jump and tension rules, and a player target
                    // loses the items. Loot then drops, bullets are cleared, all sounds stop, and
                    // the knight calls m_146870_ on itself.
                    if (tickInWave == 590) {
                        RoaringKnightBanJumpManager.enableJump(target);
                        PlayerTensionPointManager.clearTensionPoint(target);
                        if (target instanceof Player) {
                            this.clearItems((Player) target);
                            if (target instanceof ServerPlayer sp) {
                                MinecraftServer server = sp.m_20194_();
                                // For a server player target, the advancement is looked up by this
                                // id. Only a non-null result is passed to m_135988_ with the
                                // criterion name; the rest of the ending runs either way.
                                ResourceLocation advId = ResourceLocation.fromNamespaceAndPath(
                                    "xbbsroaringknightmod", "defeat_roaring_knight");
                                Advancement advancement = server.m_129889_().m_136041_(advId);
                                if (advancement != null) {
                                    sp.m_8960_().m_135988_(advancement, "defeat_roaring_knight");
                                }
                            }
                        }

                        this.spawnLoot();
                        this.despawnAllBullets();
                        this.runCmd("stopsound @a");
                        this.m_146870_();
                    }

                    // Each nova stage counts its own ticks from 1: wave tick 200 is stage 2 tick
                    // 50, and wave tick 420 is stage 3 tick 120.
                    if (tickInWave <= 150) {
                        this.crystalNova1(tickInWave);
                    } else if (tickInWave <= 300) {
                        this.crystalNova2(tickInWave - 150);
                    } else if (tickInWave <= 450) {
                        this.crystalNova3(tickInWave - 300);
                    }

                    // The target is drawn toward the knight during the first two stages only.
                    if (tickInWave <= 300) {
                        this.crystalNovaMove();
                    }

                    // One tick after the third stage, the novas are called back; 40 ticks later
                    // they split.
                    if (tickInWave == 451) {
                        for (CrystalNovaEntity crystal : this.m_9236_()
                            .m_6443_(CrystalNovaEntity.class, this.m_20191_().m_82400_(100.0), e -> true)) {
                            crystal.back();
                        }
                    }

                    if (tickInWave == 491) {
                        for (CrystalNovaEntity crystal : this.m_9236_()
                            .m_6443_(CrystalNovaEntity.class, this.m_20191_().m_82400_(100.0), e -> true)) {
                            crystal.novaSplit();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Fires one barrage crystal from 1 above the knight within 30 degrees either side of the flat
     * line to the target, keeping the slope of the real aim. The current crystalBarragePhase goes
     * into the bullet's constructor.
     */
    private void shootOneCrystalBarrage(LivingEntity target, float speed) {
        if (this.m_6084_() && !this.m_9236_().m_5776_()) {
            Vec3 targetPos = target.m_20182_();
            Vec3 knightPos = this.m_20182_();
            Vec3 headLookVec = targetPos.m_82546_(knightPos).m_82541_();
            Vec3 forward = new Vec3(headLookVec.f_82479_, 0.0, headLookVec.f_82481_).m_82541_();
            Vec3 right = new Vec3(-forward.f_82481_, 0.0, forward.f_82479_);
            double alphaRad = Math.toRadians(60.0);
            double half = alphaRad / 2.0;
            // theta is uniform in [-30, 30) degrees and turns the flat forward vector toward
            // right; theta 0 aims straight at the target.
            double theta = this.m_217043_().m_188500_() * (half * 2.0) - half;
            double cos = Math.cos(theta);
            double sin = Math.sin(theta);
            double dirX = forward.f_82479_ * cos + right.f_82479_ * sin;
            double dirZ = forward.f_82481_ * cos + right.f_82481_ * sin;
            // The vertical part comes from the unflattened aim, so a target above the knight gets
            // rising crystals once the vector is normalised.
            double dirY = headLookVec.f_82480_;
            Vec3 direction = new Vec3(dirX, dirY, dirZ).m_82541_();
            Vec3 spawnPos = this.m_20182_().m_82520_(0.0, 1.0, 0.0);
            CrystalBarrageEntity bullet = new CrystalBarrageEntity(
                this.m_9236_(), this, direction, this.crystalBarragePhase);
            bullet.m_146884_(spawnPos);
            bullet.m_6686_(direction.f_82479_, direction.f_82480_, direction.f_82481_, speed, 1.0F);
            this.m_9236_().m_7967_(bullet);
        }
    }

    /**
     * Spawns one knife at the given offset from a point 0.5 above the target, pointing at that
     * point. The phase is 1 for waves 2 and 9, 2 for wave 13 and 0 otherwise, and the offset is
     * also passed to the knife.
     */
    private void swingOneKnife(LivingEntity target, double[] offset, int wave) {
        int phase = 0;
        if (wave == 2 || wave == 9) {
            phase = 1;
        }

        if (wave == 13) {
            phase = 2;
        }

        Vec3 targetPos = target.m_20182_().m_82549_(new Vec3(0.0, 0.5, 0.0));
        Vec3 knifePos = targetPos.m_82520_(offset[0], offset[1], offset[2]);
        Vec3 direction = targetPos.m_82546_(knifePos).m_82541_();
        KnifeDanceEntity knife = new KnifeDanceEntity(
            this.m_9236_(), this, target, direction, new Vec3(offset[0], offset[1], offset[2]), phase);
        knife.m_146884_(knifePos);
        this.m_9236_().m_7967_(knife);
    }

    /**
     * Side of the last wave 3 slash, +1 or -1 on x. boardRendTargetMove11 saves it for the return
     * shove 20 ticks later.
     */
    private int boardRendSlash_xDir;

    /**
     * Opening shove: adds -xDir * 10 on x to the target's motion, away from the slash line at 8 *
     * xDir. A server player receives the motion as a motion packet over its connection; any other
     * target has it set with m_20256_.
     */
    private void boardRendTargetMove11(int xDir) {
        this.boardRendSlash_xDir = xDir;
        LivingEntity target = this.m_5448_();
        float speed = 10.0F;
        Vec3 vec = target.m_20184_().m_82520_(-xDir * speed, 0.0, 0.0);
        if (target instanceof ServerPlayer serverPlayer) {
            serverPlayer.f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(target.m_19879_(), vec));
        } else {
            target.m_20256_(vec);
        }
    }

    /**
     * Return shove: a camera shake, then +xDir * 10 on x back toward the slash line, sent the same
     * way as the opening shove.
     */
    private void boardRendTargetMove12(int xDir) {
        CameraShakeManager.addCameraShake(new CameraShakeData(20, this.m_20182_(), 20.0F));
        LivingEntity target = this.m_5448_();
        float speed = 10.0F;
        Vec3 vec = target.m_20184_().m_82520_(xDir * speed, 0.0, 0.0);
        if (target instanceof ServerPlayer serverPlayer) {
            serverPlayer.f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(target.m_19879_(), vec));
        } else {
            target.m_20256_(vec);
        }
    }

    /**
     * Board rend on the x axis. It picks a side, shoves the target away, moves the knight 8 blocks
     * to that side at target height + 1, and lays 16 blades along z, each set firing one way along
     * x.
     */
    private void boardRendSlash() {
        LivingEntity target = this.m_5448_();
        if (target != null) {
            Vec3 targetPos = target.m_20182_();
            double y = targetPos.f_82480_ + 1.0;
            RandomSource rand = this.m_217043_();
            int xDir = rand.m_188499_() ? 1 : -1;
            double d = 8.0;
            this.boardRendTargetMove11(xDir);
            double slashX = targetPos.f_82479_ + d * xDir;
            double centerZ = targetPos.f_82481_;
            this.m_6034_(slashX, y, centerZ);
            this.setCurrentAnimation(6);
            this.roaringKnightSlashParticleAndSound();
            int count = 16;
            double interval = 1.0;
            List<Double> zs = new ArrayList<>();

            for (int i = 0; i < count; i++) {
                // Blade z positions run from centre - 7.5 to centre + 7.5 in steps of 1, centred
                // because (count - 1) / 2 is 7.5.
                zs.add(centerZ + (i - (count - 1) / 2.0) * interval);
            }

            // Each direction gets its own speed sequence, so neighbouring blades vary and never
            // three in a row share a speed.
            List<Double> speedSeq1 = this.genSpeedSeq(count, 0.5, 0.3);
            List<Double> speedSeq2 = this.genSpeedSeq(count, 0.5, 0.3);

            for (int i = 0; i < count; i++) {
                Vec3 pos = new Vec3(slashX, y, zs.get(i));
                Vec3 direction = new Vec3(-xDir, 0.0, 0.0).m_82541_();
                this.spawnBoardRendProjectile(pos, direction, speedSeq1.get(i));
            }

            for (int i = 0; i < count; i++) {
                Vec3 pos = new Vec3(slashX, y, zs.get(i));
                Vec3 direction = new Vec3(xDir, 0.0, 0.0).m_82541_();
                this.spawnBoardRendProjectile(pos, direction, speedSeq2.get(i));
            }
        }
    }

    /**
     * Axis and sign of the last wave 7 slash, saved for boardRendTargetMove22.
     */
    private String boardRendSlash2_axis;

    private int boardRendSlash2_dirSign;

    /**
     * Opening shove for wave 7: -dirSign * 10 along the chosen axis. An axis string other than x
     * or z pushes nothing.
     */
    private void boardRendTargetMove21(String axis, int dirSign) {
        this.boardRendSlash2_axis = axis;
        this.boardRendSlash2_dirSign = dirSign;
        LivingEntity target = this.m_5448_();
        float speed = 10.0F;
        if (axis.equals("x")) {
            Vec3 vec = target.m_20184_().m_82520_(-dirSign * speed, 0.0, 0.0);
            if (target instanceof ServerPlayer serverPlayer) {
                serverPlayer.f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(target.m_19879_(), vec));
            } else {
                target.m_20256_(vec);
            }
        }

        if (axis.equals("z")) {
            Vec3 vec = target.m_20184_().m_82520_(0.0, 0.0, -dirSign * speed);
            if (target instanceof ServerPlayer serverPlayer) {
                serverPlayer.f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(target.m_19879_(), vec));
            } else {
                target.m_20256_(vec);
            }
        }
    }

    /**
     * Return shove for wave 7: a camera shake and +dirSign * 10 along the saved axis.
     */
    private void boardRendTargetMove22(String axis, int dirSign) {
        CameraShakeManager.addCameraShake(new CameraShakeData(20, this.m_20182_(), 20.0F));
        LivingEntity target = this.m_5448_();
        float speed = 10.0F;
        if (axis.equals("x")) {
            Vec3 vec = target.m_20184_().m_82520_(dirSign * speed, 0.0, 0.0);
            if (target instanceof ServerPlayer serverPlayer) {
                serverPlayer.f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(target.m_19879_(), vec));
            } else {
                target.m_20256_(vec);
            }
        }

        if (axis.equals("z")) {
            Vec3 vec = target.m_20184_().m_82520_(0.0, 0.0, dirSign * speed);
            if (target instanceof ServerPlayer serverPlayer) {
                serverPlayer.f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(target.m_19879_(), vec));
            } else {
                target.m_20256_(vec);
            }
        }
    }

    /**
     * Board rend on a random axis. For x, the 16 blades line up along z at target.x + 8 * dirSign;
     * for z, they line up along x at target.z + 8 * dirSign. Both lines fire both ways across the
     * line, and the knight ends at the line's centre.
     */
    private void boardRendSlash2() {
        LivingEntity target = this.m_5448_();
        if (target != null) {
            Vec3 targetPos = target.m_20182_();
            double y = targetPos.f_82480_ + 1.0;
            RandomSource rand = this.m_217043_();
            String axis = rand.m_188499_() ? "x" : "z";
            int dirSign = rand.m_188499_() ? 1 : -1;
            double d = 8.0;
            this.boardRendTargetMove21(axis, dirSign);
            List<Vec3> positions = new ArrayList<>();
            Vec3 centerPos;
            if (axis.equals("x")) {
                double slashX = targetPos.f_82479_ + d * dirSign;
                double slashZ = targetPos.f_82481_;
                int count = 16;
                double interval = 1.0;

                for (int i = 0; i < count; i++) {
                    double z = slashZ + (i - (count - 1) / 2.0) * interval;
                    positions.add(new Vec3(slashX, y, z));
                }

                centerPos = new Vec3(slashX, y, slashZ);
                Vec3 forward = new Vec3(-dirSign, 0.0, 0.0).m_82541_();
                Vec3 backward = new Vec3(dirSign, 0.0, 0.0).m_82541_();
                int countInt = positions.size();
                List<Double> speedSeq1 = this.genSpeedSeq(countInt, 0.5, 0.3);
                List<Double> speedSeq2 = this.genSpeedSeq(countInt, 0.5, 0.3);

                for (int i = 0; i < countInt; i++) {
                    Vec3 pos = positions.get(i);
                    this.spawnBoardRendProjectile(pos, forward, speedSeq1.get(i));
                }

                for (int i = 0; i < countInt; i++) {
                    Vec3 pos = positions.get(i);
                    this.spawnBoardRendProjectile(pos, backward, speedSeq2.get(i));
                }
            } else {
                double slashX = targetPos.f_82479_;
                double slashZ = targetPos.f_82481_ + d * dirSign;
                int count = 16;
                double interval = 1.0;

                for (int i = 0; i < count; i++) {
                    double x = slashX + (i - (count - 1) / 2.0) * interval;
                    positions.add(new Vec3(x, y, slashZ));
                }

                centerPos = new Vec3(slashX, y, slashZ);
                Vec3 forward = new Vec3(0.0, 0.0, -dirSign).m_82541_();
                Vec3 backward = new Vec3(0.0, 0.0, dirSign).m_82541_();
                int countInt = positions.size();
                List<Double> speedSeq1 = this.genSpeedSeq(countInt, 0.5, 0.3);
                List<Double> speedSeq2 = this.genSpeedSeq(countInt, 0.5, 0.3);

                for (int i = 0; i < countInt; i++) {
                    Vec3 pos = positions.get(i);
                    this.spawnBoardRendProjectile(pos, forward, speedSeq1.get(i));
                }

                for (int i = 0; i < countInt; i++) {
                    Vec3 pos = positions.get(i);
                    this.spawnBoardRendProjectile(pos, backward, speedSeq2.get(i));
                }
            }

            this.m_6034_(centerPos.f_82479_, centerPos.f_82480_, centerPos.f_82481_);
            this.setCurrentAnimation(6);
            this.roaringKnightSlashParticleAndSound();
        }
    }

    /**
     * State of the last wave 12 slash: axis and sign for the line layouts, and the centre for the
     * corner burst. move31 stores it, and move32 reads it and writes back the same values.
     */
    private String boardRendSlash3_axis;

    private int boardRendSlash3_dirSign;

    private Vec3 boardRendSlash3_centerPos;

    /**
     * Opening shove for wave 12. A null axis or zero sign skips the axis push, and a non-null
     * centre pushes the target 10 away from that centre instead.
     */
    private void boardRendTargetMove31(String axis, int dirSign, Vec3 centerPos) {
        this.boardRendSlash3_axis = axis;
        this.boardRendSlash3_dirSign = dirSign;
        this.boardRendSlash3_centerPos = centerPos;
        LivingEntity target = this.m_5448_();
        float speed = 10.0F;
        if (axis != null && dirSign != 0) {
            if (axis.equals("x")) {
                Vec3 vec = target.m_20184_().m_82520_(-dirSign * speed, 0.0, 0.0);
                if (target instanceof ServerPlayer serverPlayer) {
                    serverPlayer.f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(target.m_19879_(), vec));
                } else {
                    target.m_20256_(vec);
                }
            }

            if (axis.equals("z")) {
                Vec3 vec = target.m_20184_().m_82520_(0.0, 0.0, -dirSign * speed);
                if (target instanceof ServerPlayer serverPlayer) {
                    serverPlayer.f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(target.m_19879_(), vec));
                } else {
                    target.m_20256_(vec);
                }
            }
        }

        if (centerPos != null) {
            Vec3 targetPos = target.m_20182_();
            Vec3 aimDir = targetPos.m_82546_(centerPos).m_82541_();
            Vec3 vec = target.m_20184_().m_82549_(aimDir.m_82490_(speed));
            if (target instanceof ServerPlayer serverPlayer) {
                serverPlayer.f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(target.m_19879_(), vec));
            } else {
                target.m_20256_(vec);
            }
        }
    }

    /**
     * Return shove for wave 12: a camera shake and the axis push back toward the line, or, when a
     * centre is saved, a pull toward it at 10 / 2.5 = 4.
     */
    private void boardRendTargetMove32(String axis, int dirSign, Vec3 centerPos) {
        CameraShakeManager.addCameraShake(new CameraShakeData(20, this.m_20182_(), 20.0F));
        this.boardRendSlash3_axis = axis;
        this.boardRendSlash3_dirSign = dirSign;
        this.boardRendSlash3_centerPos = centerPos;
        LivingEntity target = this.m_5448_();
        float speed = 10.0F;
        if (axis != null && dirSign != 0) {
            if (axis.equals("x")) {
                Vec3 vec = target.m_20184_().m_82520_(dirSign * speed, 0.0, 0.0);
                if (target instanceof ServerPlayer serverPlayer) {
                    serverPlayer.f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(target.m_19879_(), vec));
                } else {
                    target.m_20256_(vec);
                }
            }

            if (axis.equals("z")) {
                Vec3 vec = target.m_20184_().m_82520_(0.0, 0.0, dirSign * speed);
                if (target instanceof ServerPlayer serverPlayer) {
                    serverPlayer.f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(target.m_19879_(), vec));
                } else {
                    target.m_20256_(vec);
                }
            }
        }

        if (centerPos != null) {
            Vec3 targetPos = target.m_20182_();
            Vec3 aimDir = centerPos.m_82546_(targetPos).m_82541_();
            Vec3 vec = target.m_20184_().m_82549_(aimDir.m_82490_(speed / 2.5F));
            if (target instanceof ServerPlayer serverPlayer) {
                serverPlayer.f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(target.m_19879_(), vec));
            } else {
                target.m_20256_(vec);
            }
        }
    }

    /**
     * Picks one of five layouts from a single random draw. Four line layouts get 15 % each (x +, x
     * -, z +, z -), and the corner burst gets the remaining 40 %.
     */
    private void boardRendSlash3() {
        LivingEntity target = this.m_5448_();
        if (target != null) {
            Vec3 targetPos = target.m_20182_();
            double y = targetPos.f_82480_ + 1.0;
            RandomSource rand = this.m_217043_();
            double r = rand.m_188500_();
            int mode;
            if (r < 0.15) {
                mode = 0;
            } else if (r < 0.3) {
                mode = 1;
            } else if (r < 0.45) {
                mode = 2;
            } else if (r < 0.6) {
                mode = 3;
            } else {
                mode = 4;
            }

            if (mode < 4) {
                // Modes 0 and 1 use the x axis and modes 2 and 3 the z axis, with sign +1 for even
                // modes. For example, r = 0.4 gives mode 2: a line along x at target.z + 8 firing
                // both ways on z.
                String axis = mode < 2 ? "x" : "z";
                int dirSign = mode % 2 == 0 ? 1 : -1;
                double d = 8.0;
                // No centre is passed, so only the axis shove applies and the saved centre becomes
                // null for the return shove.
                this.boardRendTargetMove31(axis, dirSign, null);
                List<Vec3> positions = new ArrayList<>();
                Vec3 centerPos;
                Vec3 forward;
                Vec3 backward;
                if (axis.equals("x")) {
                    double slashX = targetPos.f_82479_ + d * dirSign;
                    double slashZ = targetPos.f_82481_;
                    int count = 16;
                    double interval = 1.0;

                    for (int i = 0; i < count; i++) {
                        double z = slashZ + (i - (count - 1) / 2.0) * interval;
                        positions.add(new Vec3(slashX, y, z));
                    }

                    centerPos = new Vec3(slashX, y, slashZ);
                    forward = new Vec3(-dirSign, 0.0, 0.0).m_82541_();
                    backward = new Vec3(dirSign, 0.0, 0.0).m_82541_();
                } else {
                    double slashX = targetPos.f_82479_;
                    double slashZ = targetPos.f_82481_ + d * dirSign;
                    int count = 16;
                    double interval = 1.0;

                    for (int i = 0; i < count; i++) {
                        double x = slashX + (i - (count - 1) / 2.0) * interval;
                        positions.add(new Vec3(x, y, slashZ));
                    }

                    centerPos = new Vec3(slashX, y, slashZ);
                    forward = new Vec3(0.0, 0.0, -dirSign).m_82541_();
                    backward = new Vec3(0.0, 0.0, dirSign).m_82541_();
                }

                this.m_6034_(centerPos.f_82479_, centerPos.f_82480_, centerPos.f_82481_);
                this.setCurrentAnimation(6);
                this.roaringKnightSlashParticleAndSound();
                int countInt = positions.size();
                List<Double> speedSeq1 = this.genSpeedSeq(countInt, 0.5, 0.3);
                List<Double> speedSeq2 = this.genSpeedSeq(countInt, 0.5, 0.3);

                for (int i = 0; i < countInt; i++) {
                    Vec3 pos = positions.get(i);
                    this.spawnBoardRendProjectile(pos, forward, speedSeq1.get(i));
                }

                for (int i = 0; i < countInt; i++) {
                    Vec3 pos = positions.get(i);
                    this.spawnBoardRendProjectile(pos, backward, speedSeq2.get(i));
                }
            } else {
                targetPos.m_82520_(2.0, 0.0, 2.0);
                // Corner burst: the centre sits 6 blocks off the target on both axes, in one of
                // four diagonal corners, at target height + 1.
                int[][] offsets = new int[][]{{6, 6}, {-6, -6}, {6, -6}, {-6, 6}};
                int[] chosen = offsets[rand.m_188503_(offsets.length)];
                double baseX = targetPos.f_82479_ + chosen[0];
                double baseZ = targetPos.f_82481_ + chosen[1];
                Vec3 centerPos = new Vec3(baseX, y, baseZ);
                // The shove uses the centre lowered by 1, back to target height, so the push away
                // from it has no vertical part.
                this.boardRendTargetMove31(null, 0, centerPos.m_82492_(0.0, 1.0, 0.0));
                Vec3[] dirList = new Vec3[]{new Vec3(1.0, 0.0, 0.0), new Vec3(-1.0, 0.0, 0.0), new Vec3(0.0, 0.0, 1.0), new Vec3(0.0, 0.0, -1.0)};
                Vec3[] sideOffsets = new Vec3[]{new Vec3(-0.5, 0.0, 0.0), new Vec3(0.5, 0.0, 0.0)};
                double fastSpeed = 1.2;
                this.m_6034_(centerPos.f_82479_, centerPos.f_82480_, centerPos.f_82481_);
                this.setCurrentAnimation(6);
                this.roaringKnightSlashParticleAndSound();

                // Fast ring: for each of the four axis directions, two blades offset 0.5 either
                // way on x, giving 8 blades at 1.2.
                for (int dIdx = 0; dIdx < dirList.length; dIdx++) {
                    Vec3 dirBase = dirList[dIdx].m_82541_();

                    for (Vec3 o : sideOffsets) {
                        Vec3 pos = centerPos.m_82549_(o);
                        this.spawnBoardRendProjectile(pos, dirBase, fastSpeed);
                    }
                }

                // Slow ring: a pair 0.5 either side of each diagonal, starting at (±1, ±1) from
                // the centre and moving outward along it at 0.6. That adds 8 more, so the burst
                // has 16 blades per direction set, like a line layout.
                Vec3[] diagOffsets = new Vec3[]{new Vec3(1.0, 0.0, 1.0), new Vec3(-1.0, 0.0, -1.0), new Vec3(1.0, 0.0, -1.0), new Vec3(-1.0, 0.0, 1.0)};
                Vec3[] diagDirs = new Vec3[diagOffsets.length];

                for (int i = 0; i < diagOffsets.length; i++) {
                    diagDirs[i] = new Vec3(diagOffsets[i].f_82479_, 0.0, diagOffsets[i].f_82481_).m_82541_();
                }

                double slowSpeed = 0.6;
                double sideOffset = 0.5;

                for (int i = 0; i < diagOffsets.length; i++) {
                    Vec3 posCenter = centerPos.m_82549_(diagOffsets[i]);
                    Vec3 direction = diagDirs[i];
                    Vec3 perp = new Vec3(-direction.f_82481_, 0.0, direction.f_82479_).m_82541_();
                    Vec3 posA = posCenter.m_82549_(perp.m_82490_(sideOffset));
                    Vec3 posB = posCenter.m_82549_(perp.m_82490_(-sideOffset));
                    this.spawnBoardRendProjectile(posA, direction, slowSpeed);
                    this.spawnBoardRendProjectile(posB, direction, slowSpeed);
                }
            }
        }
    }

    /**
     * Spawns one board-rend blade, passing the knight, the direction and the speed to its
     * constructor.
     */
    private void spawnBoardRendProjectile(Vec3 pos, Vec3 direction, double speed) {
        BoardRendEntity bullet = new BoardRendEntity(this.m_9236_(), this, direction, speed);
        bullet.m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
        this.m_9236_().m_7967_(bullet);
    }

    private void roaringKnightSlashParticleAndSound() {
        this.m_5496_(ModSounds.KNIGHT_TELEPORT.get(), 10.0F, 1.0F);
        this.m_5496_(ModSounds.BOARD_REND_CUT.get(), 10.0F, 1.0F);
    }

    /** 生成速度序列，保证fast/slow随机但不连续超过2次相同 */
    private List<Double> genSpeedSeq(int n, double fast, double slow) {
        // cnt is the length of the current run. Once it reaches 2, the next value is forced to the
        // other speed and the run restarts at 1. Trace: fast, fast (cnt 2) forces slow; a random
        // slow then makes cnt 2 and forces fast.
        List<Double> arr = new ArrayList<>();
        Double last = null;
        int cnt = 0;
        RandomSource rand = this.m_217043_();

        for (int i = 0; i < n; i++) {
            double now;
            if (cnt == 2) {
                now = last != null && last == fast ? slow : fast;
                cnt = 1;
            } else {
                now = rand.m_188499_() ? fast : slow;
                if (last != null && now == last) {
                    cnt++;
                } else {
                    cnt = 1;
                }
            }

            arr.add(now);
            last = now;
        }

        return arr;
    }

    /**
     * Sine phase shared by bladeHallwayBuild and bladeHallway3Build. Each call advances it 5
     * degrees and it is never reset, so the gap's path carries over from wave 4 into wave 14.
     */
    private float blade_hallway_wave_angle = 0.0F;

    /**
     * Builds one row of the straight hallway: two blades 6 ahead on +x at target height + 1,
     * moving along -x at 0.5, around a gap whose z centre sweeps between -2, 0 and +2 by a sine.
     * The knight moves to the gap's centre.
     */
    private void bladeHallwayBuild() {
        LivingEntity target = this.m_5448_();
        if (target != null) {
            Vec3 playerPos = target.m_20182_();
            double y = playerPos.f_82480_ + 1.0;
            double baseX = playerPos.f_82479_ + 6.0;
            int[] z_offsets = new int[]{-4, -2, 0, 2, 4};
            int[] valid_idx = new int[]{1, 2, 3};
            this.blade_hallway_wave_angle = (this.blade_hallway_wave_angle + 5.0F) % 360.0F;
            double wave = Math.sin(Math.toRadians(this.blade_hallway_wave_angle));
            // Maps the sine in [-1, 1] to index 0, 1 or 2 by rounding. At 30 degrees, sin is 0.5,
            // (0.5 + 1) / 2 * 2 = 1.5 rounds to 2, and emptyIdx is 3, so the blades sit at z + 0
            // and z + 4 around a gap at z + 2.
            int idx = (int) Math.round((wave + 1.0) / 2.0 * (valid_idx.length - 1));
            int emptyIdx = valid_idx[idx];
            // valid_idx leaves out the end slots, so emptyIdx - 1 and emptyIdx + 1 stay inside
            // z_offsets.
            double leftZ = playerPos.f_82481_ + z_offsets[emptyIdx - 1];
            double rightZ = playerPos.f_82481_ + z_offsets[emptyIdx + 1];
            Vec3 dir = new Vec3(-1.0, 0.0, 0.0).m_82541_();
            double speed = 0.5;
            // The last constructor argument is 0 for the lower-z blade and 180 for the other.
            BladeHallwayEntity leftBullet = new BladeHallwayEntity(this.m_9236_(), this, target, 0.0F);
            Vec3 spawnLeft = new Vec3(baseX, y, leftZ);
            leftBullet.m_6034_(spawnLeft.f_82479_, spawnLeft.f_82480_, spawnLeft.f_82481_);
            leftBullet.m_20256_(dir.m_82490_(speed));
            this.m_9236_().m_7967_(leftBullet);
            BladeHallwayEntity rightBullet = new BladeHallwayEntity(this.m_9236_(), this, target, 180.0F);
            Vec3 spawnRight = new Vec3(baseX, y, rightZ);
            rightBullet.m_6034_(spawnRight.f_82479_, spawnRight.f_82480_, spawnRight.f_82481_);
            rightBullet.m_20256_(dir.m_82490_(speed));
            this.m_9236_().m_7967_(rightBullet);
            double centerZ = (leftZ + rightZ) / 2.0;
            Vec3 centerPos = new Vec3(baseX, y, centerZ);
            this.m_6034_(centerPos.f_82479_, centerPos.f_82480_, centerPos.f_82481_);
        }
    }

    /**
     * Builds one row of the rotating hallway. The pair at local (-15, +4) and (-15, -4) around the
     * target is rotated by the current angle, each blade flies at the target at 0.5 horizontally,
     * and the knight moves to their midpoint.
     */
    private void bladeHallway2Build() {
        LivingEntity target = this.m_5448_();
        if (target != null) {
            Vec3 playerPos = target.m_20182_();
            double y = playerPos.f_82480_ + 1.0;
            this.blade_hallway2_angle = (this.blade_hallway2_angle + 5.0F) % 360.0F;
            double cosA = Math.cos(Math.toRadians(this.blade_hallway2_angle));
            double sinA = Math.sin(Math.toRadians(this.blade_hallway2_angle));
            double relX = -15.0;
            double leftZOffset = 4.0;
            double rightZOffset = -4.0;
            // Plain 2-D rotation of (relX, zOffset). At 0 degrees the blades sit at x - 15 and z ±
            // 4; at 90 degrees they sit at x - 4 and x + 4, both at z - 15.
            double rotXLeft = relX * cosA - leftZOffset * sinA;
            double rotZLeft = relX * sinA + leftZOffset * cosA;
            double spawnXLeft = playerPos.f_82479_ + rotXLeft;
            double spawnZLeft = playerPos.f_82481_ + rotZLeft;
            double rotXRight = relX * cosA - rightZOffset * sinA;
            double rotZRight = relX * sinA + rightZOffset * cosA;
            double spawnXRight = playerPos.f_82479_ + rotXRight;
            double spawnZRight = playerPos.f_82481_ + rotZRight;
            double speed = 0.5;
            // The left blade gets the angle plus 180 and the right blade the angle itself, both
            // kept in 0 to 360.
            BladeHallwayEntity leftBullet = new BladeHallwayEntity(this.m_9236_(), this, target, (this.blade_hallway2_angle + 180.0F) % 360.0F);
            leftBullet.m_6034_(spawnXLeft, y, spawnZLeft);
            Vec3 dirLeft = new Vec3(playerPos.f_82479_ - spawnXLeft, 0.0, playerPos.f_82481_ - spawnZLeft).m_82541_();
            // dirLeft has no y part, so the middle velocity term is always 0.
            leftBullet.m_20334_(dirLeft.f_82479_ * speed, dirLeft.f_82480_ * speed, dirLeft.f_82481_ * speed);
            this.m_9236_().m_7967_(leftBullet);
            BladeHallwayEntity rightBullet = new BladeHallwayEntity(this.m_9236_(), this, target, this.blade_hallway2_angle % 360.0F);
            rightBullet.m_6034_(spawnXRight, y, spawnZRight);
            Vec3 dirRight = new Vec3(playerPos.f_82479_ - spawnXRight, 0.0, playerPos.f_82481_ - spawnZRight).m_82541_();
            rightBullet.m_20334_(dirRight.f_82479_ * speed, dirRight.f_82480_ * speed, dirRight.f_82481_ * speed);
            this.m_9236_().m_7967_(rightBullet);
            double centerX = (spawnXLeft + spawnXRight) / 2.0;
            double centerZ = (spawnZLeft + spawnZRight) / 2.0;
            Vec3 centerPos = new Vec3(centerX, y, centerZ);
            // The midpoint is 15 blocks from the target along the rotated axis.
            this.m_6034_(centerPos.f_82479_, centerPos.f_82480_, centerPos.f_82481_);
        }
    }

    /**
     * Copy of bladeHallwayBuild that uses blade speed 0.8 instead of 0.5.
     */
    private void bladeHallway3Build() {
        LivingEntity target = this.m_5448_();
        if (target != null) {
            Vec3 playerPos = target.m_20182_();
            double y = playerPos.f_82480_ + 1.0;
            double baseX = playerPos.f_82479_ + 6.0;
            int[] z_offsets = new int[]{-4, -2, 0, 2, 4};
            int[] valid_idx = new int[]{1, 2, 3};
            this.blade_hallway_wave_angle = (this.blade_hallway_wave_angle + 5.0F) % 360.0F;
            double wave = Math.sin(Math.toRadians(this.blade_hallway_wave_angle));
            int idx = (int) Math.round((wave + 1.0) / 2.0 * (valid_idx.length - 1));
            int emptyIdx = valid_idx[idx];
            double leftZ = playerPos.f_82481_ + z_offsets[emptyIdx - 1];
            double rightZ = playerPos.f_82481_ + z_offsets[emptyIdx + 1];
            Vec3 dir = new Vec3(-1.0, 0.0, 0.0).m_82541_();
            double speed = 0.8;
            BladeHallwayEntity leftBullet = new BladeHallwayEntity(this.m_9236_(), this, target, 0.0F);
            Vec3 spawnLeft = new Vec3(baseX, y, leftZ);
            leftBullet.m_6034_(spawnLeft.f_82479_, spawnLeft.f_82480_, spawnLeft.f_82481_);
            leftBullet.m_20256_(dir.m_82490_(speed));
            this.m_9236_().m_7967_(leftBullet);
            BladeHallwayEntity rightBullet = new BladeHallwayEntity(this.m_9236_(), this, target, 180.0F);
            Vec3 spawnRight = new Vec3(baseX, y, rightZ);
            rightBullet.m_6034_(spawnRight.f_82479_, spawnRight.f_82480_, spawnRight.f_82481_);
            rightBullet.m_20256_(dir.m_82490_(speed));
            this.m_9236_().m_7967_(rightBullet);
            double centerZ = (leftZ + rightZ) / 2.0;
            Vec3 centerPos = new Vec3(baseX, y, centerZ);
            this.m_6034_(centerPos.f_82479_, centerPos.f_82480_, centerPos.f_82481_);
        }
    }

    /**
     * Spawns a plate and count slashes on the target's current position, all turning the same
     * random way, with angles spread over half a turn from a random base. With count 4 the angles
     * are base + 45, + 90, + 135 and + 180 degrees.
     */
    private void spawnSanguineSlash(int count) {
        LivingEntity target = this.m_5448_();
        this.m_5496_(ModSounds.SANGUINE_SLASH_ROTATE.get(), 10.0F, 1.0F);
        Vec3 playerPos = target.m_20182_();
        Random random = new Random();
        double baseAngle = random.nextDouble() * 360.0;
        Boolean clockWise = random.nextBoolean();
        SanguinePlateEntity plate = new SanguinePlateEntity(this.m_9236_());
        plate.m_146884_(playerPos);
        this.m_9236_().m_7967_(plate);

        for (int i = 0; i < count; i++) {
            float angleDeg = (float) (baseAngle + 180.0 / count * (i + 1));
            SanguineSlashEntity slash = new SanguineSlashEntity(this.m_9236_(), this, angleDeg, clockWise);
            slash.m_146884_(playerPos);
            this.m_9236_().m_7967_(slash);
        }
    }

    /**
     * Single-slash variant: one slash at the random base angle. It stores the target's position
     * for the wave 15 rapid slashes that follow.
     */
    private void spawnSanguineSlashSingle() {
        LivingEntity target = this.m_5448_();
        this.m_5496_(ModSounds.SANGUINE_SLASH_ROTATE.get(), 10.0F, 1.0F);
        Vec3 playerPos = target.m_20182_();
        Random random = new Random();
        double baseAngle = random.nextDouble() * 360.0;
        Boolean clockWise = random.nextBoolean();
        SanguinePlateEntity plate = new SanguinePlateEntity(this.m_9236_());
        plate.m_146884_(playerPos);
        this.m_9236_().m_7967_(plate);
        SanguineSlashSingleEntity slash = new SanguineSlashSingleEntity(this.m_9236_(), this, (float) baseAngle, clockWise);
        slash.m_146884_(playerPos);
        this.m_9236_().m_7967_(slash);
        this.sanguineSlashSinglePos = playerPos;
    }

    /**
     * Six circling knives at 60-degree steps on a radius-9 circle around the target, 0.5 above its
     * height, each facing outward. The centre and radius are passed to the knife.
     */
    private void swingCircleKnife() {
        LivingEntity target = this.m_5448_();
        Vec3 centerA = target.m_20182_();
        float radius = 9.0F;

        for (int i = 0; i < 6; i++) {
            float theta = i * 60;
            double orbitCx = centerA.f_82479_;
            double orbitCz = centerA.f_82481_;
            double x = orbitCx + radius * Math.cos(Math.toRadians(theta));
            double z = orbitCz + radius * Math.sin(Math.toRadians(theta));
            double y = centerA.f_82480_ + 0.5;
            Vec3 dirVec = new Vec3(Math.cos(Math.toRadians(theta)), 0.0, Math.sin(Math.toRadians(theta))).m_82541_();
            KnifeDanceCircleEntity knife = new KnifeDanceCircleEntity(
                this.m_9236_(), this, target, dirVec, theta, new Vec3(centerA.f_82479_, centerA.f_82480_ + 0.5, centerA.f_82481_), radius);
            knife.m_6034_(x, y, z);
            this.m_9236_().m_7967_(knife);
        }
    }

    /**
     * Adds 0.06 toward the knight to the target's motion on each call. A server player gets it as
     * a motion packet, and any other target has it set directly.
     */
    private void crystalNovaMove() {
        LivingEntity target = this.m_5448_();
        Vec3 targetPos = target.m_20182_();
        Vec3 knightPos = this.m_20182_();
        Vec3 aim = knightPos.m_82546_(targetPos).m_82541_();
        float speed = 0.06F;
        Vec3 vec = target.m_20184_().m_82549_(aim.m_82490_(speed));
        if (target instanceof ServerPlayer serverPlayer) {
            serverPlayer.f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(target.m_19879_(), vec));
        } else {
            target.m_20256_(vec);
        }
    }

    /**
     * Crystals owned by nova stage 2, kept so their positions can be set each tick. Entries that
     * reach the knight are dropped, and the list is replaced at the end of the stage.
     */
    private List<CrystalNovaEntity> crystalNova2List = new ArrayList<>();

    /**
     * Nova stage 1: on each odd tick, one crystal appears at a random angle on a radius-22 circle
     * around the knight, at the target's height, and flies at the knight at 0.5. That gives 75
     * crystals over the 150 ticks.
     */
    private void crystalNova1(int tick) {
        LivingEntity target = this.m_5448_();
        if (tick % 2 == 1) {
            Vec3 bossPos = this.m_20182_();
            Vec3 playerPos = target.m_20182_();
            float radius = 22.0F;
            RandomSource rand = this.m_217043_();
            double min = 0.0;
            double max = 360.0;
            double angle = min + rand.m_188500_() * (max - min);
            double rad = Math.toRadians(angle);
            float spawnX = (float) (bossPos.f_82479_ + radius * Math.cos(rad));
            float spawnZ = (float) (bossPos.f_82481_ + radius * Math.sin(rad));
            float spawnY = (float) playerPos.f_82480_;
            Vec3 spawnPos = new Vec3(spawnX, spawnY, spawnZ);
            Vec3 dirVec = bossPos.m_82546_(spawnPos).m_82541_();
            CrystalNovaEntity bullet = new CrystalNovaEntity(this.m_9236_(), this, dirVec, tick, 0.0F);
            bullet.m_146884_(spawnPos);
            float speed = 0.5F;
            bullet.m_6686_(dirVec.f_82479_, dirVec.f_82480_, dirVec.f_82481_, speed, 1.0F);
            this.m_9236_().m_7967_(bullet);
        }

        // Any nova crystal within radius argument 2 of the knight gets m_146870_.
        for (Entity nearbyEntity : this.m_9236_()
            .m_6443_(Entity.class, this.m_20191_().m_82400_(2.0), e -> true)) {
            if (nearbyEntity instanceof CrystalNovaEntity) {
                nearbyEntity.m_146870_();
            }
        }

        // Every nova within radius argument 300 is resized from its birth tick and turned to face
        // the knight on each tick.
        for (CrystalNovaEntity crystal : this.m_9236_()
            .m_6443_(CrystalNovaEntity.class, this.m_20191_().m_82400_(300.0), e -> true)) {
            crystal.setSize1(crystal.getBornTick(), tick);
            Vec3 bulletPos = crystal.m_20182_();
            Vec3 knightPos = this.m_20182_();
            Vec3 direction = knightPos.m_82546_(bulletPos);
            Vec2 rot = MathUtils.getRotFromDir(direction);
            crystal.m_146922_(rot.f_82471_);
        }
    }

    /**
     * Nova stage 2: each tick, two crystals appear on opposite sides of a radius-30 circle at the
     * target's height. Every listed crystal is then placed on a shrinking spiral around the
     * knight.
     */
    private void crystalNova2(int tick) {
        LivingEntity target = this.m_5448_();
        Vec3 bossPos = this.m_20182_();
        Vec3 playerPos = target.m_20182_();
        float spiralRadiusStart = 30.0F;
        float spiralRadiusEnd = 2.0F;
        float spiralHeight = (float) (playerPos.f_82480_ - bossPos.f_82480_);
        float spiralAmplitude = 0.3F;
        // The spawn angle steps 5 degrees per tick, so the two spawn points sweep a full circle
        // every 72 ticks.
        float baseTickAngle = tick * 5 % 360;

        for (int i = 0; i < 2; i++) {
            float baseAngle = (baseTickAngle + i * 180) % 360.0F;
            float rad = (float) Math.toRadians(baseAngle);
            float spawnX = (float) (bossPos.f_82479_ + spiralRadiusStart * Math.cos(rad));
            float spawnZ = (float) (bossPos.f_82481_ + spiralRadiusStart * Math.sin(rad));
            float spawnY = (float) (bossPos.f_82480_ + spiralHeight);
            Vec3 spawnPos = new Vec3(spawnX, spawnY, spawnZ);
            Vec3 direction = new Vec3(bossPos.f_82479_ - spawnX, bossPos.f_82480_ + spiralHeight - spawnY, bossPos.f_82481_ - spawnZ).m_82541_();
            CrystalNovaEntity bullet = new CrystalNovaEntity(this.m_9236_(), this, direction, tick, baseAngle);
            bullet.m_146884_(spawnPos);
            float speed = 0.5F;
            bullet.m_6686_(direction.f_82479_, direction.f_82480_, direction.f_82481_, speed, 1.0F);
            this.m_9236_().m_7967_(bullet);
            this.crystalNova2List.add(bullet);
        }

        // Crystals within radius argument 0.8 of the knight get m_146870_ and are dropped from the
        // list.
        for (Entity nearbyEntity : this.m_9236_()
            .m_6443_(Entity.class, this.m_20191_().m_82400_(0.8), e -> true)) {
            if (nearbyEntity instanceof CrystalNovaEntity) {
                nearbyEntity.m_146870_();
                this.crystalNova2List.remove(nearbyEntity);
            }
        }

        float spiralSpeed = 8.0F;

        for (CrystalNovaEntity crystal : this.crystalNova2List) {
            int bulletTick = tick - crystal.getBornTick();
            crystal.setSize1(crystal.getBornTick(), tick);
            if (bulletTick >= 0) {
                // The radius shrinks linearly from 30 to 2 over a crystal's first 80 ticks and
                // then stays at 2; at 40 ticks old it is 30 - 28 * 0.5 = 16.
                float radius = (float) (spiralRadiusStart
                    - (spiralRadiusStart - spiralRadiusEnd) * Math.min(bulletTick / 80.0, 1.0));
                // A radial wobble of up to 0.3, at 12 degrees of phase per tick (period 30 ticks),
                // rides on an orbit that turns 8 degrees per tick from the crystal's base angle.
                float offset = (float) (spiralAmplitude * Math.sin(Math.toRadians(bulletTick) * 12.0));
                float angle = (crystal.getBaseAngle() + bulletTick * spiralSpeed) % 360.0F;
                float rad = (float) Math.toRadians(angle);
                float x = (float) (bossPos.f_82479_ + (radius + offset) * Math.cos(rad));
                float z = (float) (bossPos.f_82481_ + (radius + offset) * Math.sin(rad));
                float y = (float) (bossPos.f_82480_ + spiralHeight);
                crystal.m_6034_(x, y, z);
                Vec3 direction = new Vec3(bossPos.f_82479_ - x, bossPos.f_82480_ + spiralHeight - y, bossPos.f_82481_ - z).m_82541_();
                Vec2 rot = MathUtils.getRotFromDir(direction);
                crystal.m_146922_(rot.f_82471_);
            }
        }

        // On the last stage tick, every listed crystal gets m_146870_ and the list is replaced
        // with an empty one.
        if (tick == 150) {
            for (CrystalNovaEntity crystal : this.crystalNova2List) {
                crystal.m_146870_();
            }

            this.crystalNova2List = new ArrayList<>();
        }
    }

    /**
     * Nova stage 3: on each odd tick, one crystal starts on a radius-3.5 ring around the knight,
     * 1.2 above its position, and flies straight outward at 0.8. Every nova nearby switches to
     * setSize2 sizing.
     */
    private void crystalNova3(int tick) {
        Vec3 bossPos = this.m_20182_();
        float radius = 3.5F;
        float bossY = (float) (bossPos.f_82480_ + 2.0);
        if (tick % 2 == 1) {
            // The ring angle advances 20 degrees per tick, so odd ticks land 40 degrees apart and
            // the positions repeat every 18 ticks.
            float angle = tick * 20 % 360;
            float rad = (float) Math.toRadians(angle);
            float spawnX = (float) (bossPos.f_82479_ + radius * Math.cos(rad));
            float spawnZ = (float) (bossPos.f_82481_ + radius * Math.sin(rad));
            float spawnY = (float) (bossY - 0.8);
            // The direction is the flat offset from the knight, 3.5 long rather than 1, and is
            // handed on as it is.
            Vec3 dirVec = new Vec3(spawnX - bossPos.f_82479_, 0.0, spawnZ - bossPos.f_82481_);
            CrystalNovaEntity bullet = new CrystalNovaEntity(this.m_9236_(), this, dirVec, tick, 0.0F);
            bullet.m_146884_(new Vec3(spawnX, spawnY, spawnZ));
            float speed = 0.8F;
            bullet.m_6686_(dirVec.f_82479_, dirVec.f_82480_, dirVec.f_82481_, speed, 1.0F);
            this.m_9236_().m_7967_(bullet);
        }

        for (CrystalNovaEntity crystal : this.m_9236_()
            .m_6443_(CrystalNovaEntity.class, this.m_20191_().m_82400_(300.0), e -> true)) {
            crystal.setSize2(crystal.getBornTick(), tick);
        }
    }

    /**
     * Drops one shadow crystal at the knight with no height offset. m_146915_(true) and m_32064_
     * are applied only when the drop call returns an item entity.
     */
    private void spawnLoot() {
        ItemStack stack = ModItems.SHADOW_CRYSTAL.get().m_7968_();
        ItemEntity itementity = this.m_5552_(stack, 0.0F);
        if (itementity != null) {
            itementity.m_146915_(true);
            itementity.m_32064_();
        }
    }

    /**
     * One controller with transition length 0, which asks RoaringKnightAnimation for the animation
     * to play.
     */
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(
            new AnimationController<>(
                this, "roaring_knight_animation", 0, this::RoaringKnightAnimation));
    }

    /**
     * Maps the synced id to an animation name and plays that animation, holding its last frame. An
     * unmapped id leaves the previous animation running, and every path returns CONTINUE.
     */
    protected PlayState RoaringKnightAnimation(AnimationState<RoaringKnightEntity> state) {
        int current = this.getCurrentAnimation();
        String animPath = ANIMATION_NAME_MAP.get(current);
        if (animPath != null) {
            RawAnimation anim = RawAnimation.begin().thenPlayAndHold(animPath);
            state.getController().setAnimation(anim);
        }

        return PlayState.CONTINUE;
    }

    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    /**
     * Registers the synced entries with their defaults: id 0, tick 0 and every flag false.
     */
    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.m_20088_().m_135372_(CURRENT_ANIMATION, 0);
        this.m_20088_().m_135372_(TICK_IN_WAVE, 0);
        this.m_20088_().m_135372_(IS_SHOOT_LIGHT, false);
        this.m_20088_().m_135372_(IS_ABSORB_PARTICLE, false);
        this.m_20088_().m_135372_(IS_RELEASE_PARTICLE, false);
        this.m_20088_().m_135372_(IS_ABSORB_PARTICLE2, false);
        this.m_20088_().m_135372_(IS_RELEASE_PARTICLE2, false);
        this.m_20088_().m_135372_(IS_KNIFE_LIGHT_PARTICLE, false);
        this.m_20088_().m_135372_(IS_FINAL_PREPARE, false);
    }

    /**
     * Writes nothing beyond super, so none of the fight fields are stored in the compound.
     */
    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
    }

    /**
     * After super, refreshes the boss bar title when m_8077_() is true and sets tickTime back to
     * 0. The other fight fields are left untouched.
     */
    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        if (this.m_8077_()) {
            this.bossEvent.m_6456_(this.m_5446_());
        }

        this.tickTime = 0;
    }

    /**
     * Returns false whatever distance is passed.
     */
    @Override
    public boolean m_6785_(double distanceToClosestPlayer) {
        return false;
    }

    /**
     * After super, hands the player to the boss bar through m_6543_. m_6452_ below does the
     * reverse through m_6539_.
     */
    @Override
    public void m_6457_(ServerPlayer player) {
        super.m_6457_(player);
        this.bossEvent.m_6543_(player);
    }

    @Override
    public void m_6452_(ServerPlayer player) {
        super.m_6452_(player);
        this.bossEvent.m_6539_(player);
    }

    /**
     * After super, sets the bar to the share of the 1300 threshold not yet taken: 0 damage shows
     * 1.0 and 1300 shows 0.
     */
    @Override
    public void m_8024_() {
        super.m_8024_();
        this.bossEvent.m_142711_((DAMAGE_NEED_TO_FINAL - this.damageTaken) / (float) DAMAGE_NEED_TO_FINAL);
    }

    /**
     * Keeps the boss bar title in step with the new name.
     */
    @Override
    public void m_6593_(@Nullable Component name) {
        super.m_6593_(name);
        this.bossEvent.m_6456_(this.m_5446_());
    }

    /**
     * Synced-data accessors. The server branch calls the setters, and the particle branch, the
     * animation controller and the state machine call the getters.
     */
    public void setCurrentAnimation(int value) {
        this.m_20088_().m_135381_(CURRENT_ANIMATION, value);
    }

    public int getCurrentAnimation() {
        return this.m_20088_().m_135370_(CURRENT_ANIMATION);
    }

    public void setTickInWave(int value) {
        this.m_20088_().m_135381_(TICK_IN_WAVE, value);
    }

    public int getTickInWave() {
        return this.m_20088_().m_135370_(TICK_IN_WAVE);
    }

    public void setIsKnifeLightParticle(boolean value) {
        this.m_20088_().m_135381_(IS_KNIFE_LIGHT_PARTICLE, value);
    }

    public boolean getIsKnifeLightParticle() {
        return this.m_20088_().m_135370_(IS_KNIFE_LIGHT_PARTICLE);
    }

    public void setIsAbsorbParticle(boolean value) {
        this.m_20088_().m_135381_(IS_ABSORB_PARTICLE, value);
    }

    public boolean getIsAbsorbParticle() {
        return this.m_20088_().m_135370_(IS_ABSORB_PARTICLE);
    }

    public void setIsReleaseParticle(boolean value) {
        this.m_20088_().m_135381_(IS_RELEASE_PARTICLE, value);
    }

    public boolean getIsReleaseParticle2() {
        return this.m_20088_().m_135370_(IS_RELEASE_PARTICLE2);
    }

    public void setIsAbsorbParticle2(boolean value) {
        this.m_20088_().m_135381_(IS_ABSORB_PARTICLE2, value);
    }

    public boolean getIsAbsorbParticle2() {
        return this.m_20088_().m_135370_(IS_ABSORB_PARTICLE2);
    }

    public void setIsReleaseParticle2(boolean value) {
        this.m_20088_().m_135381_(IS_RELEASE_PARTICLE2, value);
    }

    public boolean getIsReleaseParticle() {
        return this.m_20088_().m_135370_(IS_RELEASE_PARTICLE);
    }

    public void setIsShootLight(boolean value) {
        this.m_20088_().m_135381_(IS_SHOOT_LIGHT, value);
    }

    public boolean getIsShootLight() {
        return this.m_20088_().m_135370_(IS_SHOOT_LIGHT);
    }

    public void setIsFinalPrepare(boolean value) {
        this.m_20088_().m_135381_(IS_FINAL_PREPARE, value);
    }

    public boolean getIsFinalPrepare() {
        return this.m_20088_().m_135370_(IS_FINAL_PREPARE);
    }

    /**
     * Attribute set built on Mob's base with seven values, two of which are 1000000.
     */
    public static AttributeSupplier.Builder createAttributes() {
        AttributeSupplier.Builder builder = Mob.m_21552_();
        builder = builder.m_22268_(Attributes.f_22279_, 0.3);
        builder = builder.m_22268_(Attributes.f_22276_, 1000000.0);
        builder = builder.m_22268_(Attributes.f_22284_, 10.0);
        builder = builder.m_22268_(Attributes.f_22281_, 1000000.0);
        builder = builder.m_22268_(Attributes.f_22277_, 100.0);
        builder = builder.m_22268_(Attributes.f_22278_, 1.0);
        return builder.m_22268_(Attributes.f_22282_, 1.5);
    }
}
