/*
 * A slash effect that stays where it is spawned and cannot be hurt by most damage. When it is
 * created, it picks three random angles and stores them in synced entity data so clients can read
 * them. Each tick it copies its age into the same data, and it removes itself once 100 ticks have
 * passed. Both constructors run the same setup. GeckoLib plays the slash animation once and then
 * holds its last frame.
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

public class RoaringKnightSlashBigEntity extends Monster implements GeoEntity {
    /**
     * These synced slots are registered against this class. The constructors fill the three angle
     * slots, the tick method writes TICK_TIME, and the getters below read them back on either
     * side.
     */
    private static final EntityDataAccessor<Float> XBB_RANDOM_ROT = SynchedEntityData.m_135353_(RoaringKnightSlashBigEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> XBB_RANDOM_V = SynchedEntityData.m_135353_(RoaringKnightSlashBigEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> XBB_RANDOM_V_2 = SynchedEntityData.m_135353_(RoaringKnightSlashBigEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Integer> TICK_TIME = SynchedEntityData.m_135353_(RoaringKnightSlashBigEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Counts the ticks this instance has lived. The lifetime check reads this field, not the
     * synced copy.
     */
    private int tickTime = 0;

    /**
     * super(...) must run first, because the base constructor defines the entity data slots that
     * the setters below write to.
     */
    public RoaringKnightSlashBigEntity(EntityType<RoaringKnightSlashBigEntity> type, Level world) {
        super(type, world);
        // Turns off AI and gravity, so the slash does not move or fall by itself.
        this.m_21557_(true);
        this.m_20242_(true);
        RandomSource rand = this.m_217043_();
        // Each draw is a float in [0, 1) mapped onto a range. The rotation spans [-180, 180), so a
        // draw of 0.25 gives -90. The next two angles span [-40, 40) and [-30, 30).
        setXbbRandomRot(-180f + rand.m_188501_() * 360f);
        setXbbRandomV(-40f + rand.m_188501_() * 80f);
        setXbbRandomV2(-30f + rand.m_188501_() * 60f);
    }

    /**
     * Looks up its own registered type and then repeats the setup of the constructor above, so any
     * change must be made in both.
     */
    public RoaringKnightSlashBigEntity(Level level) {
        super(ModEntities.ROARING_KNIGHT_SLASH_BIG.get(), level);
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
        // Gravity is switched off again on every tick, so anything that turns it on is undone by
        // the next tick.
        this.m_20242_(true);
        tickTime++;
        this.setTickTime(tickTime);
        // The counter is checked for equality, so the entity is discarded on exactly its 100th
        // tick.
        if (this.tickTime == 100) {
            this.m_146870_();
        }
    }

    @Override
    public boolean m_6673_(DamageSource source) {
        // Returning true means the entity is immune. So it takes damage only from sources whose
        // message id is "genericKill" or "outOfWorld".
        return !source.m_19385_().equals("genericKill") && 
               !source.m_19385_().equals("outOfWorld");
    }

    @Override
    protected void m_8097_() {
        // Every accessor defined above needs a default here. These zeros are replaced at once by
        // the constructor's random values.
        super.m_8097_();
        this.m_20088_().m_135372_(XBB_RANDOM_ROT, 0F);
        this.m_20088_().m_135372_(XBB_RANDOM_V, 0F);
        this.m_20088_().m_135372_(XBB_RANDOM_V_2, 0F);
        this.m_20088_().m_135372_(TICK_TIME, 0);
    }

    @Override
    public boolean m_6785_(double distanceToClosestPlayer) {
        // The entity is never despawned for being far from players.
        return false;
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Movement speed is 0 and max health is 1000000. Together with the immunity rule, this
        // keeps it alive until its tick limit.
        AttributeSupplier.Builder builder = Mob.m_21552_();
        builder = builder.m_22268_(Attributes.f_22279_, 0.0);
        builder = builder.m_22268_(Attributes.f_22276_, 1000000.0);
        return builder;
    }

    /**
     * Writes go through the synced data so that clients see the values. Each getter reads the same
     * slot its setter writes.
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
    /**
     * The empty body ignores pushes from other entities, so collisions never move it.
     */
    @Override
    public void m_5997_(double x, double y, double z) {
    }

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The transition time is 0 ticks, so the animation starts without blending from a previous
        // pose.
        controllers.add(new AnimationController<>(this, "roaring_knight_animation", 0, this::RoaringKnightSlashAnimation));
    }
	protected PlayState RoaringKnightSlashAnimation(final AnimationState<RoaringKnightSlashBigEntity> event) {
		String animPath = "animation.xbb.roaring_knight.roaring_knight_slash";
		// The animation plays once and then holds its final frame for the rest of the entity's
		// life. CONTINUE below keeps the controller active.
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
