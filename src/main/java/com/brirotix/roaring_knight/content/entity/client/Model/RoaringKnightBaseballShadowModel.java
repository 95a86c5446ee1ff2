/*
 * Gives GeckoLib the resources for the baseball's shadow and scales its "baseball" bone by 3 on
 * each frame. Geometry, texture, bone handling and constructor id all match the baseball model, so
 * the two differ only in the animation file they play.
 */
package com.brirotix.roaring_knight.content.entity.client.Model;

import com.brirotix.roaring_knight.content.entity.custom.RoaringKnightBaseballShadowEntity;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.DefaultedEntityGeoModel;

public class RoaringKnightBaseballShadowModel extends DefaultedEntityGeoModel<RoaringKnightBaseballShadowEntity> {

    @Override
    public ResourceLocation getTextureResource(RoaringKnightBaseballShadowEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("xbbsroaringknightmod","textures/entity/xbb_roaring_knight.png");
    }

    @Override
    public ResourceLocation getModelResource(RoaringKnightBaseballShadowEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("xbbsroaringknightmod", "geo/entity/xbb_roaring_knight_baseball.geo.json");
    }

    @Override
    public ResourceLocation getAnimationResource(RoaringKnightBaseballShadowEntity animatable) {
        // This file is the only thing that separates the shadow's motion from the ball's, because
        // both share the same geometry and bone names.
        return ResourceLocation.fromNamespaceAndPath("xbbsroaringknightmod", "animations/entity/xbb_roaring_knight_base_ball_shadow.animation.json");
    }


    public RoaringKnightBaseballShadowModel() {
        // The id is the same one the baseball model passes; the getters above are overridden, so
        // it does not choose any resource here.
        super(ResourceLocation.fromNamespaceAndPath("xbbsroaringknightmod","roaring_knight_baseball"));
    }

    @Override
    public void setCustomAnimations(RoaringKnightBaseballShadowEntity animatable, long instanceId, AnimationState<RoaringKnightBaseballShadowEntity> animationState) {
        // A null bone, meaning the geometry has no "baseball" bone, skips the scaling without
        // error.
        CoreGeoBone bone = this.getAnimationProcessor().getBone("baseball");
        if (bone != null) {
            // Scaling evenly by 3 makes the shadow the same size as the ball, because both models
            // use the same factor on the same bone.
            float scale = 3.0F;
            bone.setScaleX(scale);
            bone.setScaleY(scale);
            bone.setScaleZ(scale);
        }
    }

    @Override
    public RenderType getRenderType(RoaringKnightBaseballShadowEntity animatable, ResourceLocation texture) {
        return RenderType.m_234338_(texture);
    }
}
