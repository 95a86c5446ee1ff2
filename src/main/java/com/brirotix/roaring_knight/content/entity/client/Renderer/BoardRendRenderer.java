/*
 * Draws the board rend entity as one baked model turned to the entity's yaw and scaled four times,
 * rendered through the block model renderer inside its own pose stack entry; culling is disabled
 * by always returning true from the frustum check.
 */
package com.brirotix.roaring_knight.content.entity.client.Renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.brirotix.roaring_knight.content.entity.client.ObjModelClientRegister;
import com.brirotix.roaring_knight.content.entity.custom.BoardRendEntity;
import com.brirotix.roaring_knight.util.MathUtils;

import java.util.Random;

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

public class BoardRendRenderer extends EntityRenderer<BoardRendEntity> {
    public BoardRendRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(BoardRendEntity entity, float entityYaw, float partialTicks, PoseStack matrixStackIn, MultiBufferSource bufferIn, int packedLightIn) {
        Level world = entity.m_9236_();
        matrixStackIn.m_85836_();
        // 180 minus the yaw around the up axis aligns the model with the entity's heading; for
        // example, a yaw of 30 gives a 150° turn.
        matrixStackIn.m_252781_(MathUtils.rotVectorQuaternionDeg(180.0f - entity.m_146908_(), MathUtils.YP));
        BakedModel model = Minecraft.m_91087_().m_91304_().getModel(ObjModelClientRegister.MODEL_BOARD_REND);
        float seize = 4f;
        matrixStackIn.m_85841_(seize,seize,seize);
        // A fresh Random supplies a new seed on every frame, rather than a value drawn from the
        // world's shared random, for the renderer's random model selection.
        Minecraft.m_91087_().m_91289_().m_110937_().m_234401_(world, model, Blocks.f_50016_.m_49966_(), entity.m_20183_(), matrixStackIn, bufferIn.m_6299_(RenderType.m_110451_()), false, world.f_46441_, new Random().nextLong(), 0);
        matrixStackIn.m_85849_();
    }


    @Override
    public boolean m_5523_(BoardRendEntity livingEntityIn, Frustum camera, double camX, double camY, double camZ) {
        // Ignores the frustum and camera position, so the model is drawn even when the entity's
        // bounding box is off screen.
        return true;
    }

    @Override
    public ResourceLocation m_5478_(BoardRendEntity entity) {
        return InventoryMenu.f_39692_;
    }
}
