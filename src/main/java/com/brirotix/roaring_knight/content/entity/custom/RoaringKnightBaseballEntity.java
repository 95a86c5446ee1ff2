/*
 * Spins in place for 100 m_8119_ calls, spawning a shadow entity every third call on the server,
 * then puts a new RoaringKnightEntity at its position and facing and calls m_146870_ on itself.
 * doShadow takes each shadow's height and pitch from the current tickTime, so successive shadows
 * trace a sine wave in height while their pitch keeps growing. The GeckoLib controller always
 * plays the baseball_spin animation and holds its last frame.
 */
package com.brirotix.roaring_knight.content.entity.custom;

import com.brirotix.roaring_knight.content.entity.ModEntities;
import com.brirotix.roaring_knight.util.MathUtils;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class RoaringKnightBaseballEntity  extends Monster implements GeoEntity {
    private int tickTime = 0;
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public RoaringKnightBaseballEntity(EntityType<RoaringKnightBaseballEntity> type, Level world) {
        super(type, world);
        this.m_21557_(true);
        this.m_20242_(true);
        this.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 1000000, 1, false, false, true));
    }

    public RoaringKnightBaseballEntity(Level level) {
        super(ModEntities.ROARING_KNIGHT_BASEBALL.get(), level);
        this.m_21557_(true);
        this.m_20242_(true);
        this.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 1000000, 1, false, false, true));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Re-applied on every call, not only in the constructors.
        this.m_20242_(true);

        ++tickTime;

        // The shadow trail is spawned on the server every 3 ticks, as the knight spawns its own.
        if (!this.m_9236_().m_5776_() && tickTime % 3 == 0) {
            // Calls 3, 6, ..., 99 qualify, giving 33 shadows; the 100th call is not a multiple of
            // 3 and spawns none.
            this.doShadow();
        }

        // After 100 ticks the baseball is replaced by the knight itself
        if(tickTime == 100){
            RoaringKnightEntity roaringKnightEntity = new RoaringKnightEntity(ModEntities.ROARING_KNIGHT.get(), this.m_9236_());

            // The knight takes this entity's m_20182_ and m_146908_ and is added with m_7967_
            // before m_146870_ runs on the baseball, so both steps happen within the same call.
            roaringKnightEntity.m_146884_(this.m_20182_());
            roaringKnightEntity.m_146922_(this.m_146908_());
            this.m_9236_().m_7967_(roaringKnightEntity);

            this.m_146870_();
        }
    }

    private void doShadow(){
        Vec3 face = MathUtils.getDirFromRot(new Vec2(0, this.f_20884_));
        // The angle is tickTime/20*200 degrees, turned into radians by 0.017453292; tickTime 3
        // gives 30 degrees, sin 0.5 and yPos 0.46875, while tickTime 9 gives 90 degrees and the
        // peak 0.9375.
        double yPos = 0.9375 * Math.sin((float)tickTime / 20.0f * 200.0f * 0.017453292F);
        // Grows by 35 per call with no wrap-around: tickTime 3 gives 105, tickTime 99 gives 3465.
        double xRot = (float)tickTime / 20.0f * 700.0f;

        RoaringKnightBaseballShadowEntity shadowEntity = new RoaringKnightBaseballShadowEntity(this.m_9236_(), (float)xRot);
        shadowEntity.m_146884_(this.m_20182_().m_82549_(face.m_82490_(-0.8)).m_82520_(0, yPos, 0));
        shadowEntity.m_146922_(this.f_20884_);
        shadowEntity.f_20885_ = this.f_20884_;

        final float speed = 0.4f;


        // The same direction as face, passed through m_82490_ with -1 and then with speed, a net
        // factor of -0.4 with the same sign as the -0.8 spawn offset.
        shadowEntity.m_20256_(MathUtils.getDirFromRot(new Vec2(0, this.f_20884_)).m_82490_(-1).m_82490_(speed));

        this.m_9236_().m_7967_(shadowEntity);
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
        data.add(new AnimationController<>(this, "roaring_knight_baseball_animation", 0, this::RoaringKnightBaseballAnimation));
    }

    protected PlayState RoaringKnightBaseballAnimation(final AnimationState<RoaringKnightBaseballEntity> event) {
        String animPath = "animation.xbb.roaring_knight.baseball_spin";
        // thenPlayAndHold plays the spin once and stays on its final frame; returning CONTINUE
        // keeps the controller running.
        RawAnimation anim = RawAnimation.begin().thenPlayAndHold(animPath);

        event.getController().setAnimation(anim);

        return PlayState.CONTINUE;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }
}
