/*
 * Gives GeckoLib the texture, geometry and animation locations for the baseball entity, and scales
 * its "baseball" bone up threefold on every frame. All paths are in the "xbbsroaringknightmod"
 * namespace, and the texture is the same sheet the knight model uses outside its white state.
 */
package com.brirotix.roaring_knight.content.entity.client.Model;

import com.brirotix.roaring_knight.content.entity.custom.RoaringKnightBaseballEntity;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.DefaultedEntityGeoModel;

public class RoaringKnightBaseballModel extends DefaultedEntityGeoModel<RoaringKnightBaseballEntity> {

    @Override
    public ResourceLocation getTextureResource(RoaringKnightBaseballEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("xbbsroaringknightmod","textures/entity/xbb_roaring_knight.png");
    }

    @Override
    public ResourceLocation getModelResource(RoaringKnightBaseballEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("xbbsroaringknightmod", "geo/entity/xbb_roaring_knight_baseball.geo.json");
    }

    @Override
    public ResourceLocation getAnimationResource(RoaringKnightBaseballEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("xbbsroaringknightmod", "animations/entity/xbb_roaring_knight_base_ball.animation.json");
    }


    public RoaringKnightBaseballModel() {
        // All three resource getters are overridden, so the paths the base class would build from
        // this id are not the ones returned.
        super(ResourceLocation.fromNamespaceAndPath("xbbsroaringknightmod","roaring_knight_baseball"));
    }

    @Override
    public void setCustomAnimations(RoaringKnightBaseballEntity animatable, long instanceId, AnimationState<RoaringKnightBaseballEntity> animationState) {
        // The lookup gives null when the geometry has no bone named "baseball", and the check then
        // leaves the ball at its modelled size instead of failing.
        CoreGeoBone bone = this.getAnimationProcessor().getBone("baseball");
        if (bone != null) {
            // The same factor on every axis keeps the shape, so a ball 1 unit wide is drawn 3
            // units wide; the value is set on each call, not multiplied onto the last one.
            float scale = 3.0F;
            bone.setScaleX(scale);
            bone.setScaleY(scale);
            bone.setScaleZ(scale);
        }
    }

    @Override
    public RenderType getRenderType(RoaringKnightBaseballEntity animatable, ResourceLocation texture) {
        return RenderType.m_234338_(texture);
    }
}
