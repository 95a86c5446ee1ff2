/*
 * Draws the standalone shoot light entity with the same baked light model the knight's layer uses.
 * The model is rotated to 180 degrees minus the entity's getLightRotY value and scaled up
 * uniformly as the entity ages. It is submitted with a render type built from LIGHT_LOCATION. The
 * visibility and texture overrides return fixed results that do not depend on the entity.
 */
package com.brirotix.roaring_knight.content.entity.client.Renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.brirotix.roaring_knight.content.entity.client.ObjModelClientRegister;
import com.brirotix.roaring_knight.content.entity.custom.ShootLightEntity;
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

public class ShootLightRenderer  extends  EntityRenderer<ShootLightEntity> {
    public ShootLightRenderer(EntityRendererProvider.Context context) {
        super(context);
    }
    private static final ResourceLocation LIGHT_LOCATION = ResourceLocation.fromNamespaceAndPath("xbbsroaringknightmod", "textures/block/models/roaring_knight_shoot_light.png");

    @Override
    public void m_7392_(ShootLightEntity entity, float entityYaw,float partialTick, PoseStack matrixStackIn, MultiBufferSource bufferIn, int packedLightIn) {
        Level world = entity.m_9236_();
        matrixStackIn.m_85836_();
        matrixStackIn.m_252880_(0, 0, 0);
        // Uses getLightRotY rather than the m_146908_ value the knight's layer rotates by, so the
        // light's facing comes from its own stored angle.
        matrixStackIn.m_252781_(MathUtils.rotVectorQuaternionDeg(180 - entity.getLightRotY(), MathUtils.YP));
        float tick = entity.getTickTime()+partialTick;
        // Scale starts at 1 and grows 1.5 per tick with no upper bound here. For example, tickTime
        // 0 gives 1, and tickTime 2 with partialTick 0.5 gives 1.5*2.5+1 = 4.75.
        float scale = 1.5F *tick +1;
        matrixStackIn.m_85841_(scale, scale, scale);
        //绘制外层
        BakedModel auraModel = Minecraft.m_91087_().m_91304_().getModel(ObjModelClientRegister.MODEL_ROARING_KNIGHT_SHOOT_LIGHT);
        RenderType auraType = RenderType.m_110436_(LIGHT_LOCATION,0.0F,0.0F);
        VertexConsumer auraBuffer = bufferIn.m_6299_(auraType);
        Minecraft.m_91087_().m_91289_().m_110937_().m_234401_(world,auraModel,Blocks.f_50016_.m_49966_(),entity.m_20183_(),
                matrixStackIn,auraBuffer,false,world.f_46441_,world.f_46441_.m_188505_(),0);
        matrixStackIn.m_85849_();
    }


    @Override
    public boolean m_5523_(ShootLightEntity livingEntityIn, Frustum camera, double camX, double camY, double camZ) {
        return true;
    }
    /**
     * Returns InventoryMenu.f_39692_ for every entity, while the drawing in m_7392_ reads
     * LIGHT_LOCATION instead.
     */
    @Override
    public ResourceLocation m_5478_(ShootLightEntity entity) {
        return InventoryMenu.f_39692_;
    }
}
