/*
 * Supplies resources for the knight's shadow, which reuses the knight's geometry but has its own
 * texture and animation file. On each frame the root bone grows with the animation tick during
 * animations 3 and 7, and the "hit" bone is always scaled to zero. The texture switches to plain
 * white while the current animation is 13.
 */
package com.brirotix.roaring_knight.content.entity.client.Model;

import com.brirotix.roaring_knight.content.entity.custom.RoaringKnightShadowEntity;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.DefaultedEntityGeoModel;

public class RoaringKnightShadowModel extends DefaultedEntityGeoModel<RoaringKnightShadowEntity> {

    @Override
    public void setCustomAnimations(RoaringKnightShadowEntity animatable, long instanceId, AnimationState<RoaringKnightShadowEntity> animationState) {
        //获取骨骼
        CoreGeoBone bone  =  this.getAnimationProcessor().getBone("root");
        CoreGeoBone bonehurt = this.getAnimationProcessor().getBone("hit");

        //动画3、7时随动画时间放大
        if(bone != null&&(animatable.getCurrentAnimation() == 3 || animatable.getCurrentAnimation() == 7)){
            // The scale is 1 plus a tenth of the tick, so tick 0 gives 1.0, tick 10 gives 2.0 and
            // tick 25 gives 3.5; growth is linear and has no upper bound in this code.
            double progress = animationState.getAnimationTick() * 0.1F;
            float scale = (float) (progress + 1.0);
            // All three axes get the same value, so the shadow keeps its shape while it grows.
            bone.setScaleX(scale);
            bone.setScaleY(scale);
            bone.setScaleZ(scale);
        }
        // Unlike the knight model, no animation number lets the "hit" bone show here, so the
        // shadow never displays it whenever the bone exists.
        if(bonehurt != null){
            bonehurt.setScaleX((float) 0);
            bonehurt.setScaleY((float) 0);
            bonehurt.setScaleZ((float) 0);
        }
    }
    @Override
    public ResourceLocation getTextureResource(RoaringKnightShadowEntity animatable) {
        // The texture is chosen again on each call, so the white sheet only shows for as long as
        // animation 13 is current.
        return animatable.getCurrentAnimation() == 13
                ? ResourceLocation.fromNamespaceAndPath("xbbsroaringknightmod","textures/entity/white.png")
                : ResourceLocation.fromNamespaceAndPath("xbbsroaringknightmod","textures/entity/xbb_roaring_knight_shadow.png");
    }

    @Override
    public ResourceLocation getModelResource(RoaringKnightShadowEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("xbbsroaringknightmod", "geo/entity/xbb_roaring_knight.geo.json");
    }

    @Override
    public ResourceLocation getAnimationResource(RoaringKnightShadowEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("xbbsroaringknightmod", "animations/entity/xbb_roaring_knight_shadow.animation.json");
    }


    public RoaringKnightShadowModel() {
        // The three resource getters are overridden, so this id does not decide which files are
        // loaded.
        super(ResourceLocation.fromNamespaceAndPath("xbbsroaringknightmod","roaring_knight_shadow"));
    }

    @Override
    public RenderType getRenderType(RoaringKnightShadowEntity animatable, ResourceLocation texture) {

        // The render type is built from the texture argument, so it follows the white switch for
        // animation 13.
        return RenderType.m_234338_(texture);
    }
}
