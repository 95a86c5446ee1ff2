/*
 * Draws the knight's shadow entity with GeckoLib's RoaringKnightShadowModel and lowers its opacity
 * according to the entity's getTickTime value, so the shadow fades as it ages. Only the alpha
 * channel changes; red, green and blue come straight from the parent's colour.
 */
package com.brirotix.roaring_knight.content.entity.client.Renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.brirotix.roaring_knight.content.entity.client.Model.RoaringKnightShadowModel;
import com.brirotix.roaring_knight.content.entity.custom.RoaringKnightShadowEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.util.Mth;

import software.bernie.geckolib.core.object.Color;
import software.bernie.geckolib.renderer.DynamicGeoEntityRenderer;

public class RoaringKnightShadowRenderer extends DynamicGeoEntityRenderer<RoaringKnightShadowEntity> {
    public RoaringKnightShadowRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new RoaringKnightShadowModel());

    }

    @Override
    public void m_7392_(RoaringKnightShadowEntity entity, float entityYaw, float partialTick, PoseStack matrixStackIn, MultiBufferSource bufferIn, int packedLightIn) {

        super.m_7392_(entity, entityYaw, partialTick, matrixStackIn, bufferIn, packedLightIn);
    }

    /**
     * Alpha is scaled by (100 - 5*(tick + partialTick))/100 and passed through Mth.m_14167_. With
     * a parent alpha of 255 at tick 10 and partialTick 0, this gives 255*50/100 = 127.5, and the
     * factor reaches zero at tick 20.
     */
    @Override
    public Color getRenderColor(RoaringKnightShadowEntity animatable, float partialTick, int packedLight) {
        int tick = animatable.getTickTime();
        Color color = super.getRenderColor(animatable, partialTick, packedLight);
        // Fade the shadow out as it ages
        color = Color.ofRGBA(color.getRed(),color.getGreen(),color.getBlue(),
                Mth.m_14167_(color.getAlpha()*(100-(tick + partialTick)*5)/100));

        return color;
    }
}
