/*
 * Draws a single sanguine slash with one of two baked models from ObjModelClientRegister, chosen
 * each frame by getIsAttacking. Before the attack it shows the black model growing in over the
 * first 40 ticks; once attacking it shows the white model at full size with the white slash
 * texture. The drawing matches SanguineSlashRenderer, except that the branch is keyed on the
 * negated attack flag rather than on a rotation flag.
 */
package com.brirotix.roaring_knight.content.entity.client.Renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.brirotix.roaring_knight.content.entity.client.ObjModelClientRegister;
import com.brirotix.roaring_knight.content.entity.custom.SanguineSlashSingleEntity;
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

public class SanguineSlashSingleRenderer extends  EntityRenderer<SanguineSlashSingleEntity> {
    public SanguineSlashSingleRenderer(EntityRendererProvider.Context context) {
        super(context);
    }
    /**
     * Same texture path that SanguineSlashRenderer uses for its white slash.
     */
    private static final ResourceLocation LASER_LOCATION = ResourceLocation.fromNamespaceAndPath("xbbsroaringknightmod", "textures/block/models/sanguine_slash_white.png");

    @Override
    public void m_7392_(SanguineSlashSingleEntity entity, float entityYaw,float partialTick, PoseStack matrixStackIn, MultiBufferSource bufferIn, int packedLightIn) {
        Level world = entity.m_9236_();
        matrixStackIn.m_85836_();
        matrixStackIn.m_252781_(MathUtils.rotVectorQuaternionDeg(entity.m_146908_(), MathUtils.YP));
        // The black path draws with RenderType.m_110451_() and a fresh java.util.Random seed per
        // frame. The white path uses a render type built from LASER_LOCATION and a seed taken from
        // world.f_46441_.
        if(!entity.getIsAttacking()) {
            BakedModel model = Minecraft.m_91087_().m_91304_().getModel(ObjModelClientRegister.MODEL_SANGUINE_SLASH_BLACK);
            // Grow to full size over the first 40 ticks
            if(entity.getTickTime() <= 40){
                // At 0.025 per tick, tick 10 with partialTick 0.5 gives 0.2625 and tick 40 with
                // partialTick 0 gives 1. From tick 41 on, the else branch holds the scale at 1.
                float scale = (float) (0.025 * (entity.getTickTime() + partialTick));
                matrixStackIn.m_85841_(scale, scale, scale);
            }else{
                matrixStackIn.m_85841_(1, 1, 1);
            }
            Minecraft.m_91087_().m_91289_().m_110937_().m_234401_(world,model,Blocks.f_50016_.m_49966_(),entity.m_20183_(),
                    matrixStackIn,bufferIn.m_6299_(RenderType.m_110451_()),false,world.f_46441_,new Random().nextLong(),0);


        }else {
            BakedModel model = Minecraft.m_91087_().m_91304_().getModel(ObjModelClientRegister.MODEL_SANGUINE_SLASH_WHITE);
            matrixStackIn.m_85841_(1, 1, 1);

            RenderType auraType = RenderType.m_110436_(LASER_LOCATION,0.0F,0.0F);
            VertexConsumer auraBuffer = bufferIn.m_6299_(auraType);
            Minecraft.m_91087_().m_91289_().m_110937_().m_234401_(world,model,Blocks.f_50016_.m_49966_(),entity.m_20183_(),
                    matrixStackIn,auraBuffer,false,world.f_46441_,world.f_46441_.m_188505_(),0);

        }
        matrixStackIn.m_85849_();
    }


    /**
     * Returns true regardless of the Frustum or camera coordinates.
     */
    @Override
    public boolean m_5523_(SanguineSlashSingleEntity livingEntityIn, Frustum camera, double camX, double camY, double camZ) {
        return true;
    }
    @Override
    public ResourceLocation m_5478_(SanguineSlashSingleEntity entity) {
        return InventoryMenu.f_39692_;
    }
}
