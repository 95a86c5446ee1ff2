/*
 * Renders the baseball entity through GeckoLib's DynamicGeoEntityRenderer, giving each renderer
 * instance a new RoaringKnightBaseballModel and adding no drawing of its own.
 */
package com.brirotix.roaring_knight.content.entity.client.Renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.brirotix.roaring_knight.content.entity.client.Model.RoaringKnightBaseballModel;
import com.brirotix.roaring_knight.content.entity.custom.RoaringKnightBaseballEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.DynamicGeoEntityRenderer;

public class RoaringKnightBaseballRenderer extends DynamicGeoEntityRenderer<RoaringKnightBaseballEntity> {


    public RoaringKnightBaseballRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new RoaringKnightBaseballModel());
    }

    @Override
    public void m_7392_(RoaringKnightBaseballEntity entity, float yRot, float partialTicks, PoseStack matrixStackIn, MultiBufferSource bufferIn, int light) {
        super.m_7392_(entity, yRot, partialTicks, matrixStackIn, bufferIn, light);
    }
}
