/*
 * Supplies the knight's resources and reshapes two bones on each frame from the entity's state.
 * The texture becomes a plain white sheet while getIsFinalPrepare is true. The root bone turns
 * with head yaw while getIsShootLight is true, and the "hit" bone is shrunk to nothing unless the
 * current animation is 14 or 15.
 */
package com.brirotix.roaring_knight.content.entity.client.Model;

import com.brirotix.roaring_knight.content.entity.custom.RoaringKnightEntity;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.DefaultedEntityGeoModel;
import software.bernie.geckolib.model.data.EntityModelData;

public class RoaringKnightModel extends DefaultedEntityGeoModel<RoaringKnightEntity> {
    @Override
    public ResourceLocation getTextureResource(RoaringKnightEntity animatable) {
        // The flag is read on every call, so the texture changes on the next frame after the
        // entity's state changes, with nothing else to update.
        return animatable.getIsFinalPrepare()
                ? ResourceLocation.fromNamespaceAndPath("xbbsroaringknightmod","textures/entity/white.png")
                : ResourceLocation.fromNamespaceAndPath("xbbsroaringknightmod","textures/entity/xbb_roaring_knight.png");
    }

    @Override
    public ResourceLocation getModelResource(RoaringKnightEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("xbbsroaringknightmod", "geo/entity/xbb_roaring_knight.geo.json");
    }

    @Override
    public ResourceLocation getAnimationResource(RoaringKnightEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("xbbsroaringknightmod", "animations/entity/xbb_roaring_knight.animation.json");
    }

    @Override
    public void setCustomAnimations(RoaringKnightEntity animatable, long instanceId, AnimationState<RoaringKnightEntity> animationState) {
        CoreGeoBone bone  =  this.getAnimationProcessor().getBone("root");
        CoreGeoBone bonehurt = this.getAnimationProcessor().getBone("hit");

        if (bone != null&&animatable.getIsShootLight()) {
            // Model data is only fetched when the root bone exists and the shoot-light flag is
            // set, so the head yaw is never read in other states.
            EntityModelData entityData = animationState.getData(DataTickets.ENTITY_MODEL_DATA);
            // The yaw arrives in degrees and 0.017453292 is π/180, so a yaw of 90 becomes about
            // 1.5708 radians; setRotY replaces the bone's Y rotation rather than adding to it.
            bone.setRotY(entityData.netHeadYaw() * 0.017453292F);
        }
        //大招刀光受击特效，仅在动画14、15时显示
        if (bonehurt != null&&animatable.getCurrentAnimation() != 14 &&animatable.getCurrentAnimation() != 15) {
            // A zero scale on all three axes draws the bone, and anything attached under it, at no
            // size; in animations 14 and 15 this code does not touch the bone.
            bonehurt.setScaleX(0.0F);
            bonehurt.setScaleY(0.0F);
            bonehurt.setScaleZ(0.0F);
        }
    }

    public RoaringKnightModel() {
        super(ResourceLocation.fromNamespaceAndPath("xbbsroaringknightmod","roaring_knight"));
    }

    @Override
    public RenderType getRenderType(RoaringKnightEntity animatable, ResourceLocation texture) {
        // The render type is built from the texture argument, so the white texture chosen above is
        // used through the same render type.
        return RenderType.m_234338_(texture);
    }
}
