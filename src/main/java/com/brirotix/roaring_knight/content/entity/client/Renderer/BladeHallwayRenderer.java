/*
 * Draws the blade hallway entity as a baked model turned to the entity's yaw and enlarged 1.5
 * times. While the entity's aim flag is set, it also draws an aim model over it with a render type
 * built from the laser texture. Each draw goes through the block model renderer at the entity's
 * block position inside its own pose stack entry, so no transform leaks into the caller's stack.
 * The frustum check is overridden so the entity is always submitted.
 */
package com.brirotix.roaring_knight.content.entity.client.Renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.brirotix.roaring_knight.content.entity.client.ObjModelClientRegister;
import com.brirotix.roaring_knight.content.entity.custom.BladeHallwayEntity;
import com.brirotix.roaring_knight.util.MathUtils;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

public class BladeHallwayRenderer extends EntityRenderer<BladeHallwayEntity> {
    public BladeHallwayRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    /**
     * Texture handed to the aim pass's render type; only the aim model uses it, while the body
     * model draws with the block render type.
     */
    private static final ResourceLocation LASER_LOCATION = ResourceLocation.fromNamespaceAndPath("xbbsroaringknightmod", "textures/block/models/blade_hallway_aim.png");

    @Override
    public void m_7392_(BladeHallwayEntity entity, float entityYaw, float partialTicks, PoseStack matrixStackIn, MultiBufferSource bufferIn, int packedLightIn) {
        Level world = entity.m_9236_();
        matrixStackIn.m_85836_();
        // Rotating by 180 minus the yaw around the up axis turns the model to the entity's
        // heading: a yaw of 0 gives a 180° turn, a yaw of 90 gives 90°.
        matrixStackIn.m_252781_(MathUtils.rotVectorQuaternionDeg(180.0f - entity.m_146908_(), MathUtils.YP));
        BakedModel model = Minecraft.m_91087_().m_91304_().getModel(ObjModelClientRegister.MODEL_BLADE_HALLWAY);
        float seize = 1.5f;
        matrixStackIn.m_85841_(seize,seize,seize);
        // The model renders through the block model renderer with a fixed default block state and
        // the entity's block position; the world's random and a seed drawn from it feed the
        // renderer's random model selection.
        Minecraft.m_91087_().m_91289_().m_110937_().m_234401_(world, model, Blocks.f_50016_.m_49966_(), entity.m_20183_(), matrixStackIn, bufferIn.m_6299_(RenderType.m_110451_()), false, world.f_46441_, world.f_46441_.m_188505_(), 0);
        matrixStackIn.m_85849_();
        if (entity.getAimBoolean()){
            // Aim indicator drawn with the beam render type
            matrixStackIn.m_85836_();
            // The aim pass repeats the same yaw rotation in a fresh entry but keeps scale 1, so
            // the aim model is not enlarged like the body.
            matrixStackIn.m_252781_(MathUtils.rotVectorQuaternionDeg(180.0f - entity.m_146908_(), MathUtils.YP));
            matrixStackIn.m_85841_(1f, 1f, 1f);
            BakedModel aimModel = Minecraft.m_91087_().m_91304_().getModel(ObjModelClientRegister.MODEL_BLADE_HALLWAY_AIM);
            RenderType renderType = RenderType.m_110436_(LASER_LOCATION, 0.0f, 0.0f);
            VertexConsumer vertexBuilder = bufferIn.m_6299_(renderType);
            Minecraft.m_91087_().m_91289_().m_110937_().m_234401_(world, aimModel, Blocks.f_50016_.m_49966_(), entity.m_20183_(), matrixStackIn, vertexBuilder, false, world.f_46441_, world.f_46441_.m_188505_(), 0);
            matrixStackIn.m_85849_();
        }
    }


    @Override
    public boolean m_5523_(BladeHallwayEntity livingEntityIn, Frustum camera, double camX, double camY, double camZ) {
        return true;
    }

    @Override
    public ResourceLocation m_5478_(BladeHallwayEntity entity) {
        return InventoryMenu.f_39692_;
    }
}
