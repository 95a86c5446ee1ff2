/*
 * Supplies resources for the large slash and turns its root bone on each frame from three values
 * held by the entity and its tick time. Yaw is a starting angle plus a yaw speed times time, and
 * roll is a roll speed times time. It shares geometry and texture with the ordinary slash and
 * differs only in animation file and id.
 */
package com.brirotix.roaring_knight.content.entity.client.Model;

import com.brirotix.roaring_knight.content.entity.custom.RoaringKnightSlashBigEntity;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.DefaultedEntityGeoModel;

public class RoaringKnightSlashBigModel extends DefaultedEntityGeoModel<RoaringKnightSlashBigEntity> {
    @Override
    public void setCustomAnimations(RoaringKnightSlashBigEntity entity, long instanceId, AnimationState<RoaringKnightSlashBigEntity> animationState) {
        CoreGeoBone bone  =  this.getAnimationProcessor().getBone("root");
        if (bone != null) {
            // The speed is multiplied by the tick time and then divided by 20. For example, a
            // starting yaw of 30, a speed of 90 and a tick time of 40 give 30 + 90 × 40 / 20 = 210
            // degrees.
            float  yawDeg =  entity.getXbbRandomRot() + entity.getXbbRandomV() * entity.getTickTime() / 20 ;
            // 0.017453292 is π/180, so 210 degrees becomes about 3.665 radians.
            float  yawRad =  yawDeg * 0.017453292F;
            // Roll has no starting angle, so it is 0 at tick time 0; a speed of 45 at tick time 40
            // gives 90 degrees, about 1.571 radians.
            float  rollDeg =  entity.getXbbRandomV2() * entity.getTickTime() / 20 ;
            float  rollRad =  rollDeg * 0.017453292F;
            // Both rotations are set outright on each call, not added, so the angle depends only
            // on the entity's current values.
            bone.setRotY(yawRad); // 设置绕Y轴旋转
            bone.setRotZ(rollRad); // 设置绕Z轴旋转
        }
    }
    @Override
    public ResourceLocation getTextureResource(RoaringKnightSlashBigEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("xbbsroaringknightmod","textures/entity/roaring_knight_slash.png");
    }

    @Override
    public ResourceLocation getModelResource(RoaringKnightSlashBigEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("xbbsroaringknightmod", "geo/entity/xbb_roaring_knight_slash.geo.json");
    }

    @Override
    public ResourceLocation getAnimationResource(RoaringKnightSlashBigEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("xbbsroaringknightmod", "animations/entity/xbb_roaring_knight_slash_big.animation.json");
    }


    public RoaringKnightSlashBigModel() {
        // This id does not choose the files, because all three resource getters are overridden
        // above.
        super(ResourceLocation.fromNamespaceAndPath("xbbsroaringknightmod","roaring_knight_slash_big"));
    }

    @Override
    public RenderType getRenderType(RoaringKnightSlashBigEntity animatable, ResourceLocation texture) {
        // The render type is built from the texture argument passed in, which is the single slash
        // texture here.
        return RenderType.m_234338_(texture);
    }
}
