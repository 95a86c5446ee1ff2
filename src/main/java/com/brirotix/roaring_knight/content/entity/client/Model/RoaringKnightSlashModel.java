/*
 * Supplies resources for the ordinary slash and turns its root bone on each frame from the
 * entity's random angle, two speeds and tick time. The math is the same as in the large slash
 * model; only the animation file and id differ.
 */
package com.brirotix.roaring_knight.content.entity.client.Model;

import com.brirotix.roaring_knight.content.entity.custom.RoaringKnightSlashEntity;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.DefaultedEntityGeoModel;

public class RoaringKnightSlashModel extends DefaultedEntityGeoModel<RoaringKnightSlashEntity> {
    @Override
    public void setCustomAnimations(RoaringKnightSlashEntity entity, long instanceId, AnimationState<RoaringKnightSlashEntity> animationState) {
        CoreGeoBone bone  =  this.getAnimationProcessor().getBone("root");
        if (bone != null) {
            // Yaw is the starting angle plus speed × tick time / 20. A starting angle of 0, a
            // speed of 60 and a tick time of 30 give 90 degrees.
            float  yawDeg =  entity.getXbbRandomRot() + entity.getXbbRandomV() * entity.getTickTime() / 20 ;
            // Multiplying by 0.017453292, which is π/180, turns 90 degrees into about 1.571
            // radians for the bone.
            float  yawRad =  yawDeg * 0.017453292F;
            // Roll starts from 0 and grows only with tick time; a speed of -40 at tick time 20
            // gives -40 degrees, a turn in the other direction.
            float  rollDeg =  entity.getXbbRandomV2() * entity.getTickTime() / 20 ;
            float  rollRad =  rollDeg * 0.017453292F;
            // setRotY and setRotZ replace the bone's angles instead of adding to them, so repeated
            // calls at the same tick give the same pose.
            bone.setRotY(yawRad); // 设置绕Y轴旋转
            bone.setRotZ(rollRad); // 设置绕Z轴旋转
        }
    }
    @Override
    public ResourceLocation getTextureResource(RoaringKnightSlashEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("xbbsroaringknightmod","textures/entity/roaring_knight_slash.png");
    }

    @Override
    public ResourceLocation getModelResource(RoaringKnightSlashEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("xbbsroaringknightmod", "geo/entity/xbb_roaring_knight_slash.geo.json");
    }

    @Override
    public ResourceLocation getAnimationResource(RoaringKnightSlashEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("xbbsroaringknightmod", "animations/entity/xbb_roaring_knight_slash.animation.json");
    }


    public RoaringKnightSlashModel() {
        // Because the getters above are overridden, this id does not select the geometry, texture
        // or animation.
        super(ResourceLocation.fromNamespaceAndPath("xbbsroaringknightmod","roaring_knight_slash"));
    }

    @Override
    public RenderType getRenderType(RoaringKnightSlashEntity animatable, ResourceLocation texture) {
        // The render type is built from the texture argument passed in for this entity.
        return RenderType.m_234338_(texture);
    }
}
