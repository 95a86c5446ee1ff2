/*
 * Draws the big slash entity through GeckoLib using a RoaringKnightSlashBigModel. No layers,
 * colour or texture overrides are added, so everything beyond the model choice comes from
 * DynamicGeoEntityRenderer.
 */
package com.brirotix.roaring_knight.content.entity.client.Renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.brirotix.roaring_knight.content.entity.client.Model.RoaringKnightSlashBigModel;
import com.brirotix.roaring_knight.content.entity.custom.RoaringKnightSlashBigEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.DynamicGeoEntityRenderer;

public class RoaringKnightSlashBigRenderer extends DynamicGeoEntityRenderer<RoaringKnightSlashBigEntity> {
    public RoaringKnightSlashBigRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new RoaringKnightSlashBigModel());

    }

    /**
     * Passes every argument straight to the parent renderer without touching the pose stack or
     * buffers.
     */
    @Override
    public void m_7392_(RoaringKnightSlashBigEntity entity, float entityYaw, float partialTick, PoseStack matrixStackIn, MultiBufferSource bufferIn, int packedLightIn) {
        super.m_7392_(entity, entityYaw, partialTick, matrixStackIn, bufferIn, packedLightIn);
    }
}
