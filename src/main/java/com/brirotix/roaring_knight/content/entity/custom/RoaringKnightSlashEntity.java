/*
 * A smaller slash effect that behaves like the big one but lives 60 ticks. It cannot move, fall or
 * be pushed, and it takes damage only from two message ids. On creation it rolls three random
 * angles into synced data for clients, and each tick it mirrors its age there. Its GeckoLib
 * controller plays the shared slash animation once and then holds it.
 */
package com.brirotix.roaring_knight.content.entity.custom;

import com.brirotix.roaring_knight.content.entity.ModEntities;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class RoaringKnightSlashEntity extends Monster implements GeoEntity {
    /**
     * The three float slots carry the random angles, and the int slot carries the age. All four
     * are defined with defaults in m_8097_.
     */
    private static final EntityDataAccessor<Float> XBB_RANDOM_ROT = SynchedEntityData.m_135353_(RoaringKnightSlashEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> XBB_RANDOM_V = SynchedEntityData.m_135353_(RoaringKnightSlashEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> XBB_RANDOM_V_2 = SynchedEntityData.m_135353_(RoaringKnightSlashEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Integer> TICK_TIME = SynchedEntityData.m_135353_(RoaringKnightSlashEntity.class, EntityDataSerializers.f_135028_);
    /**
     * A local tick count that decides when the entity removes itself. TICK_TIME only mirrors it.
     */
    private int tickTime = 0;

    /**
     * The entity data slots exist only after super(...) returns, which is why the setters come
     * after it.
     */
    public RoaringKnightSlashEntity(EntityType<RoaringKnightSlashEntity> type, Level world) {
        super(type, world);
        // No AI and no gravity keep the slash fixed in place.
        this.m_21557_(true);
        this.m_20242_(true);
        RandomSource rand = this.m_217043_();
        // The rotation is uniform in [-180, 180): a draw of 0.75 gives -180 + 270 = 90. The other
        // two angles fall in [-40, 40) and [-30, 30).
        setXbbRandomRot(-180f + rand.m_188501_() * 360f);
        setXbbRandomV(-40f + rand.m_188501_() * 80f);
        setXbbRandomV2(-30f + rand.m_188501_() * 60f);
    }

    /**
     * Uses the registered ROARING_KNIGHT_SLASH type. Its setup duplicates the constructor above
     * and must stay in step with it.
     */
    public RoaringKnightSlashEntity(Level level) {
        super(ModEntities.ROARING_KNIGHT_SLASH.get(), level);
        this.m_21557_(true);
        this.m_20242_(true);
        RandomSource rand = this.m_217043_();
        setXbbRandomRot(-180f + rand.m_188501_() * 360f);
        setXbbRandomV(-40f + rand.m_188501_() * 80f);
        setXbbRandomV2(-30f + rand.m_188501_() * 60f);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Gravity is reapplied every tick before the age is counted.
        this.m_20242_(true);
        tickTime++;
        this.setTickTime(tickTime);
        // On exactly tick 60 the entity is discarded.
        if (this.tickTime == 60) {
            this.m_146870_();
        }
    }

    @Override
    public boolean m_6673_(DamageSource source) {
        // Returns true, meaning immune, for every source except "genericKill" and "outOfWorld".
        return !source.m_19385_().equals("genericKill") && 
               !source.m_19385_().equals("outOfWorld");
    }

    @Override
    protected void m_8097_() {
        // The base data must be defined before this class's four slots.
        super.m_8097_();
        this.m_20088_().m_135372_(XBB_RANDOM_ROT, 0F);
        this.m_20088_().m_135372_(XBB_RANDOM_V, 0F);
        this.m_20088_().m_135372_(XBB_RANDOM_V_2, 0F);
        this.m_20088_().m_135372_(TICK_TIME, 0);
    }

    @Override
    public boolean m_6785_(double distanceToClosestPlayer) {
        // Distance from players never causes a despawn.
        return false;
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Starts from the standard mob attributes, then sets speed to 0 and health to 1000000.
        AttributeSupplier.Builder builder = Mob.m_21552_();
        builder = builder.m_22268_(Attributes.f_22279_, 0.0);
        builder = builder.m_22268_(Attributes.f_22276_, 1000000.0);
        return builder;
    }

    /**
     * Each setter writes a synced slot, and the matching getter reads that slot back, for example
     * for a renderer on the client.
     */
    public void setXbbRandomRot(float value) {
        this.m_20088_().m_135381_(XBB_RANDOM_ROT, Float.valueOf(value));
    }
    
    public float getXbbRandomRot() {
        return this.m_20088_().m_135370_(XBB_RANDOM_ROT);
    }
    
    public void setXbbRandomV(float value) {
        this.m_20088_().m_135381_(XBB_RANDOM_V, Float.valueOf(value));
    }
    
    public float getXbbRandomV() {
        return this.m_20088_().m_135370_(XBB_RANDOM_V);
    }
    
    public void setXbbRandomV2(float value) {
        this.m_20088_().m_135381_(XBB_RANDOM_V_2, Float.valueOf(value));
    }
    
    public float getXbbRandomV2() {
        return this.m_20088_().m_135370_(XBB_RANDOM_V_2);
    }
    
    public void setTickTime(int value) {
        this.m_20088_().m_135381_(TICK_TIME, Integer.valueOf(value));
    }
    
    public int getTickTime() {
        return this.m_20088_().m_135370_(TICK_TIME);
    }
    @Override
    public void m_5997_(double x, double y, double z) {
    }

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The controller starts with a 0-tick transition.
        controllers.add(new AnimationController<>(this, "roaring_knight_animation", 0, this::RoaringKnightSlashAnimation));
    }
	protected PlayState RoaringKnightSlashAnimation(final AnimationState<RoaringKnightSlashEntity> event) {
		String animPath = "animation.xbb.roaring_knight.roaring_knight_slash";
		// Plays the slash once and keeps its last frame until the entity is removed.
		RawAnimation anim = RawAnimation.begin().thenPlayAndHold(animPath);
		// 设置控制器的动画
		event.getController().setAnimation(anim);


		return PlayState.CONTINUE;
	}

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }
}
