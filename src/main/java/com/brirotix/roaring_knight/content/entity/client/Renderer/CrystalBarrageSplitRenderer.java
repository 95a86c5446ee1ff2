/*
 * Draws a split crystal barrage piece as a pulsing baked model whose colour and base size depend
 * on the entity's phase. The model is white through phase 5, black in phase 6 only while the
 * entity is aiming or shooting, and white otherwise. The pulse's base size steps from 1 to 2 to 3
 * across the phases. Drawing uses the block model renderer inside one pose stack entry, and
 * culling is disabled.
 */
package com.brirotix.roaring_knight.content.entity.client.Renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.brirotix.roaring_knight.content.entity.client.ObjModelClientRegister;
import com.brirotix.roaring_knight.content.entity.custom.CrystalBarrageSplitEntity;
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

public class CrystalBarrageSplitRenderer extends EntityRenderer<CrystalBarrageSplitEntity> {
    public CrystalBarrageSplitRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(CrystalBarrageSplitEntity entity, float entityYaw, float partialTicks, PoseStack matrixStackIn, MultiBufferSource bufferIn, int packedLightIn) {
        Level world = entity.m_9236_();
        matrixStackIn.m_85836_();
        matrixStackIn.m_252781_(MathUtils.rotVectorQuaternionDeg(180.0f - entity.m_146908_(), MathUtils.YP));
        BakedModel model;
        if (entity.getPhase() <= 5){
            model = Minecraft.m_91087_().m_91304_().getModel(ObjModelClientRegister.MODEL_CRYSTAL_BARRAGE_SPLIT_WHITE);
        } else {
            // Phase 6 turns black only while the aim or shoot flag is set; phase 7 and any higher
            // phase stay white.
            if (entity.getPhase() == 6 && (entity.getAimBoolean() || entity.getShootBoolean())) {
                model = Minecraft.m_91087_().m_91304_().getModel(ObjModelClientRegister.MODEL_CRYSTAL_BARRAGE_SPLIT_BLACK);
            } else {
                model = Minecraft.m_91087_().m_91304_().getModel(ObjModelClientRegister.MODEL_CRYSTAL_BARRAGE_SPLIT_WHITE);
            }
        }
        // Pulsing scale that grows with the phase
        if (entity.getPhase() == 1 || entity.getPhase() == 2){
            // Scale swings by 20% of the base around it. The sine of tick time × 150 radians gives
            // 0.8 to 1.2 here, 1.6 to 2.4 for phases 3 to 5, and 2.4 to 3.6 for phases 6 and 7; at
            // tick time 0 the size equals the base.
            float seize1 = (float) (1.0f + 0.2d * Math.sin(entity.getTickTime() * 150));
            matrixStackIn.m_85841_(seize1,seize1,seize1);
        }
        if (entity.getPhase() == 3 || entity.getPhase() == 4){
            float seize1 = (float) (2.0f + 0.4d * Math.sin(entity.getTickTime() * 150));
            matrixStackIn.m_85841_(seize1,seize1,seize1);
        }
        if (entity.getPhase() == 5){
            float seize1 = (float) (2.0f + 0.4d * Math.sin(entity.getTickTime() * 150));
            matrixStackIn.m_85841_(seize1,seize1,seize1);
        }
        if (entity.getPhase() == 6){
            float seize1 = (float) (3.0f + 0.6d * Math.sin(entity.getTickTime() * 150));
            matrixStackIn.m_85841_(seize1,seize1,seize1);
        }
        if (entity.getPhase() == 7){
            float seize1 = (float) (3.0f + 0.6d * Math.sin(entity.getTickTime() * 150));
            matrixStackIn.m_85841_(seize1,seize1,seize1);
        }
        // Phases outside 1 to 7 reach this draw unscaled; a new Random seed is taken on every
        // frame.
        Minecraft.m_91087_().m_91289_().m_110937_().m_234401_(world, model, Blocks.f_50016_.m_49966_(), entity.m_20183_(), matrixStackIn, bufferIn.m_6299_(RenderType.m_110451_()), false, world.f_46441_, new Random().nextLong(), 0);
        matrixStackIn.m_85849_();
    }

    @Override
    public boolean m_5523_(CrystalBarrageSplitEntity livingEntityIn, Frustum camera, double camX, double camY, double camZ) {
        // Always true, so pieces are never culled by the frustum.
        return true;
    }

    @Override
    public ResourceLocation m_5478_(CrystalBarrageSplitEntity entity) {
        return InventoryMenu.f_39692_;
    }
}
