/*
 * Draws the sanguine plate as a textured baked model from ObjModelClientRegister instead of a
 * GeckoLib model. Each frame it turns the model to 180 degrees minus the entity's m_146908_ value
 * and stretches it horizontally in proportion to the entity's getTickTime age. It then submits the
 * model with LIGHT_LOCATION as its texture. The other two overrides return fixed values that do
 * not depend on the entity.
 */
package com.brirotix.roaring_knight.content.entity.client.Renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.brirotix.roaring_knight.content.entity.client.ObjModelClientRegister;
import com.brirotix.roaring_knight.content.entity.custom.SanguinePlateEntity;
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

public class SanguinePlateRenderer extends  EntityRenderer<SanguinePlateEntity> {
    public SanguinePlateRenderer(EntityRendererProvider.Context context) {
        super(context);
    }
    /**
     * Texture for the plate; m_7392_ builds its render type from this field directly, not from
     * m_5478_.
     */
    private static final ResourceLocation LIGHT_LOCATION = ResourceLocation.fromNamespaceAndPath("xbbsroaringknightmod", "textures/block/models/sanguine_plate.png");

    @Override
    public void m_7392_(SanguinePlateEntity entity, float entityYaw,float partialTick, PoseStack matrixStackIn, MultiBufferSource bufferIn, int packedLightIn) {
        Level world = entity.m_9236_();
        matrixStackIn.m_85836_();
        matrixStackIn.m_252781_(MathUtils.rotVectorQuaternionDeg(180 - entity.m_146908_(), MathUtils.YP));

        // Spread the plate horizontally over time
        float tick = (float) (0.5*(entity.getTickTime()+partialTick));
        matrixStackIn.m_85841_(tick, 1, tick);
        //绘制外层
        BakedModel auraModel = Minecraft.m_91087_().m_91304_().getModel(ObjModelClientRegister.MODEL_SANGUINE_PLATE);
        RenderType auraType = RenderType.m_110436_(LIGHT_LOCATION,0.0F,0.0F);
        VertexConsumer auraBuffer = bufferIn.m_6299_(auraType);
        Minecraft.m_91087_().m_91289_().m_110937_().m_234401_(world,auraModel,Blocks.f_50016_.m_49966_(),entity.m_20183_(),
                matrixStackIn,auraBuffer,false,world.f_46441_,world.f_46441_.m_188505_(),0);
        matrixStackIn.m_85849_();
    }


    /**
     * Returns true whatever the Frustum and camera position are.
     */
    @Override
    public boolean m_5523_(SanguinePlateEntity livingEntityIn, Frustum camera, double camX, double camY, double camZ) {
        return true;
    }
    @Override
    public ResourceLocation m_5478_(SanguinePlateEntity entity) {
        return InventoryMenu.f_39692_;
    }
}
