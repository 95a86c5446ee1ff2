/*
 * Client-only renderer for the rude buster entity, built on the plain EntityRenderer rather than
 * GeckoLib. It draws nothing of its own and only supplies a texture location to the parent.
 */
package com.brirotix.roaring_knight.content.entity.client.Renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.brirotix.roaring_knight.content.entity.custom.RudeBusterEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class RudeBusterRenderer extends EntityRenderer<RudeBusterEntity> {

    /**
     * This path is in the default namespace rather than the mod's own, so it points at a texture
     * outside this mod's assets.
     */
    private static final ResourceLocation RESOURCE_LOCATION = ResourceLocation.withDefaultNamespace("textures/entity/llama/spit.png");

    public RudeBusterRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.f_114477_ = 0f;
    }


    @Override
    public void m_7392_(RudeBusterEntity entity, float entityYaw,float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {

        super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, packedLight);

    }

    /**
     * Returns the same location for every entity instance.
     */
    @Override
    public ResourceLocation m_5478_(RudeBusterEntity entity) {
        return RESOURCE_LOCATION;
    }
}
