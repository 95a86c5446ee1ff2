/*
 * Draws the knife dance circle as the MODEL_KNIFE_DANCE baked model, turned by 180 minus the
 * entity's m_146908_ yaw and scaled from its tick time. The rotation and the scale are opened and
 * closed with one m_85836_/m_85849_ pair around the draw.
 */
package com.brirotix.roaring_knight.content.entity.client.Renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.brirotix.roaring_knight.content.entity.client.ObjModelClientRegister;
import com.brirotix.roaring_knight.content.entity.custom.KnifeDanceCircleEntity;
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

public class KnifeDanceCircleRenderer extends EntityRenderer<KnifeDanceCircleEntity> {

    public KnifeDanceCircleRenderer(EntityRendererProvider.Context context) {super(context);}

    @Override
    public void m_7392_(KnifeDanceCircleEntity entity, float entityYaw, float partialTicks, PoseStack matrixStackIn, MultiBufferSource bufferIn, int packedLightIn) {
        Level world = entity.m_9236_();
        matrixStackIn.m_85836_();
        matrixStackIn.m_252781_(MathUtils.rotVectorQuaternionDeg(180.0f - entity.m_146908_(), MathUtils.YP));
        BakedModel model = Minecraft.m_91087_().m_91304_().getModel(ObjModelClientRegister.MODEL_KNIFE_DANCE);

        // Below tick 240 the circle keeps a uniform scale of 1.5.
        if (entity.getTickTime() < 240) {
            matrixStackIn.m_85841_(1.5f, 1.5f, 1.5f);
        } else {
            // shrink along x once the circle starts to disappear
            float shrink = (entity.getTickTime() + partialTicks) * -0.075f;
            // The x scale is 18.75 − 0.075 × (tick + partialTicks), which gives 0.75 at tick 240,
            // 0.375 at tick 245 and 0 at tick 250. The max keeps it at 0 afterwards instead of
            // going negative and mirroring the model, while y and z stay at 1.5.
            float scale = Math.max(18.75f + shrink, 0.0f);
            matrixStackIn.m_85841_(scale, 1.5f, 1.5f);
        }

        Minecraft.m_91087_().m_91289_().m_110937_().m_234401_(world, model, Blocks.f_50016_.m_49966_(), entity.m_20183_(), matrixStackIn, bufferIn.m_6299_(RenderType.m_110451_()), false, world.f_46441_, new Random().nextLong(), 0);
        matrixStackIn.m_85849_();
    }

    @Override
    public boolean m_5523_(KnifeDanceCircleEntity livingEntityIn, Frustum camera, double camX, double camY, double camZ) {
        // Returns true whatever the frustum or camera position.
        return true;
    }

    @Override
    public ResourceLocation m_5478_(KnifeDanceCircleEntity entity) {
        return InventoryMenu.f_39692_;
    }
}
