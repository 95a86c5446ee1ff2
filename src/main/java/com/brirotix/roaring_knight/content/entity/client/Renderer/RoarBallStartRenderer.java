/*
 * Draws the start roar ball as a textured baked model that first shrinks in blue and then grows in
 * red, with its size driven by the entity's tick time. The yaw of 180 minus m_146908_ is applied
 * once, and then the tick decides which model, texture and render type are used. Each branch takes
 * its own vertex buffer from bufferIn and draws with a seed from the world's random source.
 */
package com.brirotix.roaring_knight.content.entity.client.Renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.brirotix.roaring_knight.content.entity.client.ObjModelClientRegister;
import com.brirotix.roaring_knight.content.entity.custom.RoarBallStartEntity;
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

public class RoarBallStartRenderer extends EntityRenderer<RoarBallStartEntity> {

    public RoarBallStartRenderer(EntityRendererProvider.Context context){
        super(context);
    }

    /**
     * Both textures use the xbbsroaringknightmod namespace. Blue goes with the shrink phase and
     * red with the growth phase.
     */
    private static final ResourceLocation BLUE_LOCATION = ResourceLocation.fromNamespaceAndPath("xbbsroaringknightmod", "textures/block/models/roar_ball_blue.png");
    private static final ResourceLocation RED_LOCATION = ResourceLocation.fromNamespaceAndPath("xbbsroaringknightmod", "textures/block/models/roar_ball_red.png");

    @Override
    public void m_7392_(RoarBallStartEntity entity, float entityYaw, float partialTicks, PoseStack matrixStackIn, MultiBufferSource bufferIn, int packedLightIn) {
        Level world = entity.m_9236_();
        matrixStackIn.m_85836_();
        matrixStackIn.m_252781_(MathUtils.rotVectorQuaternionDeg(180.0f - entity.m_146908_(), MathUtils.YP));
        // In the shrink phase the scale is 10 − 0.125 × (tick + partialTicks). It is 10 at tick 0,
        // 5 at tick 40 and about 0 at tick 80, so the blue ball collapses to a point by the end of
        // the phase.
        if(entity.getTickTime() <= 80) {
            float tick = entity.getTickTime() + partialTicks;
            float scale = 10.0f - 0.125f * tick;
            matrixStackIn.m_85841_(scale, scale, scale);
            BakedModel auraModel = Minecraft.m_91087_().m_91304_().getModel(ObjModelClientRegister.MODEL_ROAR_BALL_BLUE);
            RenderType auraType = RenderType.m_110436_(BLUE_LOCATION, 0.0f, 0.0f);
            VertexConsumer auraBuffer = bufferIn.m_6299_(auraType);
            Minecraft.m_91087_().m_91289_().m_110937_().m_234401_(world, auraModel, Blocks.f_50016_.m_49966_(), entity.m_20183_(), matrixStackIn, auraBuffer, false, world.f_46441_, world.f_46441_.m_188505_(), 0);
            // Each branch makes its own matching m_85849_ call. The two tick ranges do not
            // overlap, so the stack stays balanced with the m_85836_ call above.
            matrixStackIn.m_85849_();
        }
        // In the growth phase the scale is 4 × (tick + partialTicks) − 320. It is 4 at tick 81, 80
        // at tick 100 and 400 at tick 180. There is no upper bound, so the red ball keeps growing
        // at larger tick values.
        if(entity.getTickTime() > 80) {
            float tick = entity.getTickTime() + partialTicks;
            float scale = 4f * tick - 320f;
            matrixStackIn.m_85841_(scale, scale, scale);
            BakedModel auraModel = Minecraft.m_91087_().m_91304_().getModel(ObjModelClientRegister.MODEL_ROAR_BALL_RED);
            RenderType auraType = RenderType.m_110436_(RED_LOCATION, 0.0f, 0.0f);
            VertexConsumer auraBuffer = bufferIn.m_6299_(auraType);
            Minecraft.m_91087_().m_91289_().m_110937_().m_234401_(world, auraModel, Blocks.f_50016_.m_49966_(), entity.m_20183_(), matrixStackIn, auraBuffer, false, world.f_46441_, world.f_46441_.m_188505_(), 0);
            matrixStackIn.m_85849_();
        }
    }
    @Override
    public boolean m_5523_(RoarBallStartEntity livingEntityIn, Frustum camera, double camX, double camY, double camZ) {
        return true;
    }

    @Override
    public ResourceLocation m_5478_(RoarBallStartEntity entity) {
        return InventoryMenu.f_39692_;
    }
}
