/*
 * Draws the knight entity with GeckoLib, using a RoaringKnightModel for its geometry and a
 * RoaringKnightShootLightRenderLayer stacked on top. The layer receives the same pose and buffers
 * each frame the base model is drawn.
 */
package com.brirotix.roaring_knight.content.entity.client.Renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.brirotix.roaring_knight.content.entity.client.Model.RoaringKnightModel;
import com.brirotix.roaring_knight.content.entity.custom.RoaringKnightEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.DynamicGeoEntityRenderer;

public class RoaringKnightRenderer extends DynamicGeoEntityRenderer<RoaringKnightEntity> {
    public RoaringKnightRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new RoaringKnightModel());
        // The shoot light is drawn as a layer over the knight's model.
        this.addRenderLayer(new RoaringKnightShootLightRenderLayer(this));
    }

    /**
     * Forwards every argument unchanged to the GeckoLib parent, which draws the model and the
     * added layer.
     */
    @Override
    public void m_7392_(RoaringKnightEntity entity, float entityYaw, float partialTick, PoseStack matrixStackIn, MultiBufferSource bufferIn, int packedLightIn) {
        super.m_7392_(entity, entityYaw, partialTick, matrixStackIn, bufferIn, packedLightIn);
    }
}
