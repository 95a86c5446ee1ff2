/*
 * Short-lived trail piece: it counts m_8119_ calls, mirrors the count into TICK_TIME and calls
 * m_146870_ at 20. Its pitch sits in the synched X_ROT entry because m_146926_ and m_146909_ are
 * overridden to write and read it, and the second constructor sets that pitch from the caller, as
 * the baseball's doShadow does with its growing xRot. The GeckoLib controller always plays the
 * baseball_shadow animation and holds its final frame.
 */
package com.brirotix.roaring_knight.content.entity.custom;

import com.brirotix.roaring_knight.content.entity.ModEntities;

import java.util.List;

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

public class RoaringKnightBaseballShadowEntity extends Monster implements GeoEntity {
    /**
     * Local counter; only the synched copy in TICK_TIME is exposed through getTickTime.
     */
    private int tickTime = 0;
    private static final EntityDataAccessor<Integer> TICK_TIME = SynchedEntityData.m_135353_(RoaringKnightBaseballShadowEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Float> X_ROT = SynchedEntityData.m_135353_(RoaringKnightBaseballShadowEntity.class, EntityDataSerializers.f_135029_);

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public RoaringKnightBaseballShadowEntity(EntityType<RoaringKnightBaseballShadowEntity> type, Level world) {
        super(type, world);
        this.m_20242_(true);
        this.f_19794_ = true;
    }

    public RoaringKnightBaseballShadowEntity(Level level, float xRot) {
        super(ModEntities.ROARING_KNIGHT_BASEBALL_SHADOW.get(), level);
        this.m_20242_(true);
        this.f_19794_ = true;
        // Goes through the m_146926_ override below, so the value lands in X_ROT; that requires
        // m_8097_ to have defined X_ROT already.
        this.m_146926_(xRot);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        ++tickTime;
        setTickTime(tickTime);

        // Incremented before this test, so the first call sees 1 and m_146870_ runs on the 20th
        // call only.
        if(tickTime == 20){
            this.m_146870_();
        }
    }

    @Override
    public boolean m_6673_(DamageSource source) {
        // Same rule as the baseball: only sources named genericKill or outOfWorld get false.
        if(!source.m_19385_().equals("genericKill") && !source.m_19385_().equals("outOfWorld"))
        {
            return true;
        }
        else{
            return false;
        }
    }

    @Override
    public boolean m_5829_() {
        return false;
    }

    // Movement is never clipped by collisions
    public static Vec3 m_198894_(@Nullable Entity entity, Vec3 vec, AABB collisionBox, Level level, List<VoxelShape> potentialHits) {
        return vec;
    }

    public void setTickTime(int tickTime){
        this.m_20088_().m_135381_(TICK_TIME, tickTime);
    }

    public int getTickTime(){
        return this.m_20088_().m_135370_(TICK_TIME);
    }

    // The pitch is kept in synched data so clients see it
    @Override
    public void m_146926_(float value) {
        // Every pitch write, the constructor's included, ends up in X_ROT; m_146909_ below reads
        // the same entry, so the two overrides must stay paired.
        this.m_20088_().m_135381_(X_ROT, value);
    }

    @Override
    public float m_146909_() {
        return this.m_20088_().m_135370_(X_ROT);
    }


    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.m_20088_().m_135372_(TICK_TIME, 0);
        // Both entries start at zero; X_ROT takes 0.0f because its serializer f_135029_ carries a
        // Float, matching the accessor's type.
        this.m_20088_().m_135372_(X_ROT, 0.0f);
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
    public void registerControllers(AnimatableManager.ControllerRegistrar data) {
        // Transition length 0, and the handler named here is what picks the animation.
        data.add(new AnimationController<>(this, "roaring_knight_baseball_shadow_animation", 0, this::RoaringKnightBaseballShadowAnimation));
    }

    protected PlayState RoaringKnightBaseballShadowAnimation(final AnimationState<RoaringKnightBaseballShadowEntity> event) {
        String animPath = "animation.xbb.roaring_knight.baseball_shadow";

        if (animPath != null) {
            // thenPlayAndHold runs the shadow animation once and keeps its last frame for the rest
            // of the entity's 20-call life.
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
