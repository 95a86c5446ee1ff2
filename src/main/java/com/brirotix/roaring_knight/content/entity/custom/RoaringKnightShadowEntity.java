/*
 * Short-lived entity: it counts m_8119_ calls, mirrors the count into TICK_TIME and calls
 * m_146870_ at 20. The pose it shows is an integer in the synched CURRENT_ANIMATION entry, set by
 * the second constructor; the GeckoLib handler maps that integer through ANIMATION_NAME_MAP to an
 * animation name and plays it once, holding the last frame. Damage, pushing and collision handling
 * follow the same pattern as the baseball shadow.
 */
package com.brirotix.roaring_knight.content.entity.custom;

import com.brirotix.roaring_knight.content.entity.ModEntities;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class RoaringKnightShadowEntity extends Monster implements GeoEntity {
    /**
     * Synched int used as the key into ANIMATION_NAME_MAP; it is the only input to the animation
     * handler's choice.
     */
    private static final EntityDataAccessor<Integer> CURRENT_ANIMATION = SynchedEntityData.m_135353_(RoaringKnightShadowEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> TICK_TIME = SynchedEntityData.m_135353_(RoaringKnightShadowEntity.class, EntityDataSerializers.f_135028_);
    private int tickTime = 0;

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Fixed table of 14 entries under keys 0 through 13, filled once by the static block below;
     * nothing else in the class writes to it.
     */
    private static final Map<Integer, String> ANIMATION_NAME_MAP = new HashMap<>();

    static {
        ANIMATION_NAME_MAP.put(0, "animation.xbb.roaring_knight.idle_without_knife_fixed_All_Rights_Reserved_BY_XBB");
        ANIMATION_NAME_MAP.put(1, "animation.xbb.roaring_knight.idle_with_knife_fixed_All_Rights_Reserved_BY_XBB");
        ANIMATION_NAME_MAP.put(2, "animation.xbb.roaring_knight.shoot_fixed_All_Rights_Reserved_BY_XBB");
        ANIMATION_NAME_MAP.put(3, "animation.xbb.roaring_knight.roar_fixed_All_Rights_Reserved_BY_XBB");
        ANIMATION_NAME_MAP.put(4, "animation.xbb.roaring_knight.attack_fixed1_All_Rights_Reserved_BY_XBB");
        ANIMATION_NAME_MAP.put(5, "animation.xbb.roaring_knight.attack_fixed2_All_Rights_Reserved_BY_XBB");
        ANIMATION_NAME_MAP.put(6, "animation.xbb.roaring_knight.final_absorb_fixed1_All_Rights_Reserved_BY_XBB");
        ANIMATION_NAME_MAP.put(7, "animation.xbb.roaring_knight.final_absorb_fixed2_All_Rights_Reserved_BY_XBB");
        ANIMATION_NAME_MAP.put(8, "animation.xbb.roaring_knight.idle_with_knife2_fixed_All_Rights_Reserved_BY_XBB");

        // Numbering continues without gaps, and the handler plays only keys present here, so a new
        // pose would take key 14 and a caller passing that number.
        ANIMATION_NAME_MAP.put(9, "animation.xbb.roaring_knight.knife_appear_fixed1_All_Rights_Reserved_BY_XBB");
        ANIMATION_NAME_MAP.put(10, "animation.xbb.roaring_knight.knife_appear_fixed2_All_Rights_Reserved_BY_XBB");
        ANIMATION_NAME_MAP.put(11, "animation.xbb.roaring_knight.final_absorb_fixed3_All_Rights_Reserved_BY_XBB");
        ANIMATION_NAME_MAP.put(12, "animation.xbb.roaring_knight.attack_long_fixed_All_Rights_Reserved_BY_XBB");
        ANIMATION_NAME_MAP.put(13, "animation.xbb.roaring_knight.idle_with_knife3_fixed_All_Rights_Reserved_BY_XBB");
    }

    public RoaringKnightShadowEntity(EntityType<RoaringKnightShadowEntity> type, Level world) {
        super(type, world);
        this.m_20242_(true);
        this.f_19794_ = true;
    }

    /**
     * anim is stored unchecked; a value with no map entry, such as -1 or 14, leaves the handler
     * with nothing to set.
     */
    public RoaringKnightShadowEntity(Level level, int anim) {
        super(ModEntities.ROARING_KNIGHT_SHADOW.get(), level);
        this.m_20242_(true);
        this.f_19794_ = true;
        this.setCurrentAnimation(anim);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        ++tickTime;
        setTickTime(tickTime);

        // An == test, so m_146870_ runs on the 20th call only.
        if(tickTime == 20){
            this.m_146870_();
        }
    }

    public void setCurrentAnimation(int anim) {
        this.m_20088_().m_135381_(CURRENT_ANIMATION, anim);
    }

    public int getCurrentAnimation() {
        return this.m_20088_().m_135370_(CURRENT_ANIMATION);
    }

    public void setTickTime(int tickTime){
        this.m_20088_().m_135381_(TICK_TIME, tickTime);
    }

    public int getTickTime(){
        return this.m_20088_().m_135370_(TICK_TIME);
    }

    @Override
    public boolean m_6673_(DamageSource source) {
        if(!source.m_19385_().equals("genericKill") && !source.m_19385_().equals("outOfWorld"))
        {
            return true;
        }
        else{
            return false;
        }
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // CURRENT_ANIMATION must be defined here before setCurrentAnimation in the second
        // constructor writes it; its default 0 selects the key-0 entry, which is what an entity
        // made with the first constructor plays.
        this.m_20088_().m_135372_(CURRENT_ANIMATION, 0);
        this.m_20088_().m_135372_(TICK_TIME, 0);
    }

    @Override
    public boolean m_6785_(double distanceToClosestPlayer) {
        return false;
    }

    public static AttributeSupplier.Builder createAttributes() {
        AttributeSupplier.Builder builder = Mob.m_21552_();
        builder = builder.m_22268_(Attributes.f_22279_, 0.0);
        builder = builder.m_22268_(Attributes.f_22276_, 1000000.0);
        return builder;
    }

    // Cannot be pushed
    @Override
    public void m_5997_(double x, double y, double z) {

    }

    @Override
    public boolean m_5829_() {
        return false;
    }

    // Movement is never clipped by collisions
    public static Vec3 m_198894_(@Nullable Entity entity, Vec3 vec, AABB collisionBox, Level level, List<VoxelShape> potentialHits) {
        return vec;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar data) {
        // Transition length 0, so switching to a new animation gets no blend time.
        data.add(new AnimationController<>(this, "roaring_knight_shadow_animation", 0, this::RoaringKnightAnimation));
    }

    protected PlayState RoaringKnightAnimation(final AnimationState<RoaringKnightShadowEntity> event) {
        // Looked up on every handler call, so a later setCurrentAnimation changes the pose chosen
        // on the next call; for example 3 yields the key-3 name, while 14 yields null.
        final String animPath = ANIMATION_NAME_MAP.get(this.getCurrentAnimation());

        // On null no animation is set and CONTINUE is still returned, so the controller keeps
        // whatever it was already playing, if anything.
        if(animPath != null){
            RawAnimation anim = RawAnimation.begin().thenPlayAndHold(animPath);
            event.getController().setAnimation(anim);
        }

        return PlayState.CONTINUE;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }
}
