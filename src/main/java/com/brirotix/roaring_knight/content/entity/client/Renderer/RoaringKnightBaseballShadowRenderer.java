/*
 * Renders the baseball shadow entity through GeckoLib's DynamicGeoEntityRenderer with a
 * RoaringKnightBaseballShadowModel. It changes only the render color, so that the alpha drops as
 * the entity's tick time rises.
 */
package com.brirotix.roaring_knight.content.entity.client.Renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.brirotix.roaring_knight.content.entity.client.Model.RoaringKnightBaseballShadowModel;
import com.brirotix.roaring_knight.content.entity.custom.RoaringKnightBaseballShadowEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.util.Mth;

import software.bernie.geckolib.core.object.Color;
import software.bernie.geckolib.renderer.DynamicGeoEntityRenderer;

public class RoaringKnightBaseballShadowRenderer extends DynamicGeoEntityRenderer<RoaringKnightBaseballShadowEntity> {

    public RoaringKnightBaseballShadowRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new RoaringKnightBaseballShadowModel());
    }

    @Override
    public void m_7392_(RoaringKnightBaseballShadowEntity entity, float yRot, float partialTicks, PoseStack matrixStackIn, MultiBufferSource bufferIn, int light) {
        super.m_7392_(entity, yRot, partialTicks, matrixStackIn, bufferIn, light);
    }

    @Override
    public Color getRenderColor(RoaringKnightBaseballShadowEntity animatable, float partialTick, int packedLight) {
        int tick = animatable.getTickTime();
        Color color = super.getRenderColor(animatable, partialTick, packedLight);
        return Color.ofRGBA(color.getRed(), color.getGreen(), color.getBlue(), Mth.m_14167_((color.getAlpha() * (100 - (tick + partialTick) * 5f) / 255f)));
    }
}
