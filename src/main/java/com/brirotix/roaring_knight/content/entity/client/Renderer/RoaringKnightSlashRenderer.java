/*
 * Draws the regular slash entity through GeckoLib using a RoaringKnightSlashModel. The setup is as
 * bare as the big slash renderer's, with only the model class differing.
 */
package com.brirotix.roaring_knight.content.entity.client.Renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.brirotix.roaring_knight.content.entity.client.Model.RoaringKnightSlashModel;
import com.brirotix.roaring_knight.content.entity.custom.RoaringKnightSlashEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.DynamicGeoEntityRenderer;

public class RoaringKnightSlashRenderer extends DynamicGeoEntityRenderer<RoaringKnightSlashEntity> {
    public RoaringKnightSlashRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new RoaringKnightSlashModel());

    }

    /**
     * Only forwards to the parent, so pose, partial tick, light and buffers reach GeckoLib
     * unchanged.
     */
    @Override
    public void m_7392_(RoaringKnightSlashEntity entity, float entityYaw, float partialTick, PoseStack matrixStackIn, MultiBufferSource bufferIn, int packedLightIn) {
        super.m_7392_(entity, entityYaw, partialTick, matrixStackIn, bufferIn, packedLightIn);
    }
}
