/*
 * Draws the end roar ball as a textured baked model whose size and color follow the entity's tick
 * time in three phases: growing blue, steady blue, then steady red. Each frame picks one model and
 * a render type built from the matching texture, takes a vertex buffer for that type from
 * bufferIn, and draws with a seed taken from the world's random source. The yaw of 180 minus
 * m_146908_ is applied once, before the phase checks.
 */
package com.brirotix.roaring_knight.content.entity.client.Renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.brirotix.roaring_knight.content.entity.client.ObjModelClientRegister;
import com.brirotix.roaring_knight.content.entity.custom.RoarBallEndEntity;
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

public class RoarBallEndRenderer extends EntityRenderer<RoarBallEndEntity> {

    public RoarBallEndRenderer(EntityRendererProvider.Context context){
        super(context);
    }

    /**
     * Both textures use the xbbsroaringknightmod namespace. BLUE_LOCATION backs the first two
     * phases and RED_LOCATION the last, each paired with the model of the same color.
     */
    private static final ResourceLocation BLUE_LOCATION = ResourceLocation.fromNamespaceAndPath("xbbsroaringknightmod", "textures/block/models/roar_ball_blue.png");
    private static final ResourceLocation RED_LOCATION = ResourceLocation.fromNamespaceAndPath("xbbsroaringknightmod", "textures/block/models/roar_ball_red.png");

    @Override
    public void m_7392_(RoarBallEndEntity entity, float entityYaw, float partialTicks, PoseStack matrixStackIn, MultiBufferSource bufferIn, int packedLightIn) {
        Level world = entity.m_9236_();
        matrixStackIn.m_85836_();
        matrixStackIn.m_252781_(MathUtils.rotVectorQuaternionDeg(180.0f - entity.m_146908_(), MathUtils.YP));
        // In the growth phase the scale is 2.5 × (tick + partialTicks). It is 0 at tick 0, 50 at
        // tick 20 and about 100 at tick 40, so the ball reaches the steady size of the next phase.
        if(entity.getTickTime() <= 40){
            float tick = entity.getTickTime() + partialTicks;
            float scale = 2.5f * tick;
            matrixStackIn.m_85841_(scale, scale, scale);
            BakedModel auraModel = Minecraft.m_91087_().m_91304_().getModel(ObjModelClientRegister.MODEL_ROAR_BALL_BLUE);
            RenderType auraType = RenderType.m_110436_(BLUE_LOCATION, 0.0f, 0.0f);
            VertexConsumer auraBuffer = bufferIn.m_6299_(auraType);
            Minecraft.m_91087_().m_91289_().m_110937_().m_234401_(world, auraModel, Blocks.f_50016_.m_49966_(), entity.m_20183_(), matrixStackIn, auraBuffer, false, world.f_46441_, world.f_46441_.m_188505_(), 0);
            // Each phase makes its own matching m_85849_ call. The three tick ranges do not
            // overlap, so exactly one runs and the stack stays balanced with the m_85836_ call above.
            matrixStackIn.m_85849_();
        }
        // From tick 41 through tick 300 the blue ball holds a fixed scale of 100.
        if(entity.getTickTime() > 40 && entity.getTickTime() <= 300){
            float scale = 100f;
            matrixStackIn.m_85841_(scale, scale, scale);
            BakedModel auraModel = Minecraft.m_91087_().m_91304_().getModel(ObjModelClientRegister.MODEL_ROAR_BALL_BLUE);
            RenderType auraType = RenderType.m_110436_(BLUE_LOCATION, 0.0f, 0.0f);
            VertexConsumer auraBuffer = bufferIn.m_6299_(auraType);
            Minecraft.m_91087_().m_91289_().m_110937_().m_234401_(world, auraModel, Blocks.f_50016_.m_49966_(), entity.m_20183_(), matrixStackIn, auraBuffer, false, world.f_46441_, world.f_46441_.m_188505_(), 0);
            matrixStackIn.m_85849_();
        }
        // Past tick 300 the ball stays at scale 100 but switches to the red model and the
        // RED_LOCATION texture at once, with no blend between the colors.
        if(entity.getTickTime() > 300){
            float scale = 100f;
            matrixStackIn.m_85841_(scale, scale, scale);
            BakedModel auraModel = Minecraft.m_91087_().m_91304_().getModel(ObjModelClientRegister.MODEL_ROAR_BALL_RED);
            RenderType auraType = RenderType.m_110436_(RED_LOCATION, 0.0f, 0.0f);
            VertexConsumer auraBuffer = bufferIn.m_6299_(auraType);
            Minecraft.m_91087_().m_91289_().m_110937_().m_234401_(world, auraModel, Blocks.f_50016_.m_49966_(), entity.m_20183_(), matrixStackIn, auraBuffer, false, world.f_46441_, world.f_46441_.m_188505_(), 0);
            matrixStackIn.m_85849_();
        }
    }
    @Override
    public boolean m_5523_(RoarBallEndEntity livingEntityIn, Frustum camera, double camX, double camY, double camZ) {
        return true;
    }

    @Override
    public ResourceLocation m_5478_(RoarBallEndEntity entity) {
        return InventoryMenu.f_39692_;
    }
}
