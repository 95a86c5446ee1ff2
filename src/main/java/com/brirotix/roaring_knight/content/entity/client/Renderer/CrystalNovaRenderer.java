/*
 * Draws the crystal nova entity as a baked OBJ model, choosing a white or a red crystal model from
 * the entity's getBack flag. On the red path it first emits a burst of fading rays, built vertex
 * by vertex from the entity's tick time through the three static vertex helpers, and then draws
 * the model. All of the geometry sits inside one m_85836_/m_85849_ pair that applies the yaw of
 * 180 minus m_146908_.
 */
package com.brirotix.roaring_knight.content.entity.client.Renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;
import com.brirotix.roaring_knight.content.entity.client.ObjModelClientRegister;
import com.brirotix.roaring_knight.content.entity.custom.CrystalNovaEntity;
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
import net.minecraft.util.RandomSource;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

import org.joml.Matrix4f;

public class CrystalNovaRenderer extends EntityRenderer<CrystalNovaEntity> {
    /**
     * Each ray's far end is three points on a circle of radius width, 120 degrees apart. The two
     * side points use ±√3/2 × width for x and -0.5 × width for z, and the third point sits at z =
     * width.
     */
    private static final float HALF_SQRT_3 = (float)(Math.sqrt(3) / 2);
    /**
     * Shrinks the random ray sizes: with fade 0 a ray is 0.35 to 1.75 tall and 0.07 to 0.21 wide.
     */
    private static final float RAY_BEAM_DIMENSION_SCALE = 0.07f;

    public CrystalNovaRenderer(EntityRendererProvider.Context context) {super(context);}

    @Override
    public void m_7392_(CrystalNovaEntity entity, float entityYaw, float partialTicks, PoseStack matrixStackIn, MultiBufferSource bufferIn, int packedLightIn) {
        Level world = entity.m_9236_();
        matrixStackIn.m_85836_();
        matrixStackIn.m_252781_(MathUtils.rotVectorQuaternionDeg(180.0f - entity.m_146908_(), MathUtils.YP));
        BakedModel model;
        if (!entity.getBack()) {
            model = Minecraft.m_91087_().m_91304_().getModel(ObjModelClientRegister.MODEL_CRYSTAL_BARRAGE_WHITE);
            float size = entity.getSize();
            matrixStackIn.m_85841_(size, size, size);
        }else{
            model = Minecraft.m_91087_().m_91304_().getModel(ObjModelClientRegister.MODEL_CRYSTAL_BARRAGE_RED);
            float size = entity.getSize() * 1.5f;
            matrixStackIn.m_85841_(size, size, size);
            // Progress is 0 at tick 0 and 1 at tick 200. Fade stays 0 until progress 0.8 (tick
            // 160) and then climbs linearly. For example, tick 180 gives progress 0.9 and fade
            // 0.5, and the min holds fade at 1 from tick 200 on.
            float progress = (entity.getTickTime() + partialTicks) / 200.0f;
            float fade = Math.min(progress > 0.8f ? (progress - 0.8f) / 0.2f : 0.0f, 1.0f);

            // The random source is built from the constant 432 on every call rather than kept
            // between frames. Ray directions and sizes depend only on its values and on progress.
            RandomSource rand = RandomSource.m_216335_(432);
            VertexConsumer vertexBuffer = bufferIn.m_6299_(RenderType.m_110502_());
            matrixStackIn.m_85836_();
            matrixStackIn.m_252880_(0, 0, 0);
            // The ray count grows with progress squared. The bound (p + p²)/2 × 60 is 22.5 at p =
            // 0.5, which gives 23 rays, and 60 at p = 1, which gives 60 rays.
            for (int i = 0; i < (progress + progress * progress) / 2 * 60; ++i) {
                // The pose is not reset per ray, so each ray's six rotations build on those of all
                // earlier rays. The last rotation adds a time-dependent progress × 90 degrees.
                matrixStackIn.m_252781_(Axis.f_252529_.m_252977_(rand.m_188501_() * 360));
                matrixStackIn.m_252781_(Axis.f_252436_.m_252977_(rand.m_188501_() * 360));
                matrixStackIn.m_252781_(Axis.f_252403_.m_252977_(rand.m_188501_() * 360));
                matrixStackIn.m_252781_(Axis.f_252529_.m_252977_(rand.m_188501_() * 360));
                matrixStackIn.m_252781_(Axis.f_252436_.m_252977_(rand.m_188501_() * 360));
                matrixStackIn.m_252781_(Axis.f_252403_.m_252977_(rand.m_188501_() * 360 + progress * 90));

                float height = (rand.m_188501_() * 20.0f + 5.0f + fade * 10.0f) * RAY_BEAM_DIMENSION_SCALE;
                float width = (rand.m_188501_() * 2.0f + 1.0f + fade * 2.0f) * RAY_BEAM_DIMENSION_SCALE;

                Matrix4f pose = matrixStackIn.m_85850_().m_252922_();
                // Only the origin vertex carries this alpha, 255 at fade 0 and 127 at fade 0.5.
                // The far points use alpha 0, so each ray fades along its length and the whole
                // burst vanishes as fade reaches 1.
                int alpha = (int)(255.0f * (1- fade));
                // Three groups of three vertices each join the origin to one edge of the far
                // triangle (2-3, 3-4, 4-2), forming the side faces of a thin pyramid. The far
                // triangle itself is never emitted.
                vertex01(vertexBuffer, pose, alpha);
                vertex2(vertexBuffer, pose, height, width);
                vertex3(vertexBuffer, pose, height, width);
                vertex01(vertexBuffer, pose, alpha);
                vertex3(vertexBuffer, pose, height, width);
                vertex4(vertexBuffer, pose, height, width);
                vertex01(vertexBuffer, pose, alpha);
                vertex4(vertexBuffer, pose, height, width);
                vertex2(vertexBuffer, pose, height, width);

            }
            // This matches the m_85836_ call before the rays, so the model below is drawn with the
            // scale and yaw but without the ray rotations.
            matrixStackIn.m_85849_();
        }
        Minecraft.m_91087_().m_91289_().m_110937_().m_234401_(world, model, Blocks.f_50016_.m_49966_(), entity.m_20183_(), matrixStackIn, bufferIn.m_6299_(RenderType.m_110451_()), false, world.f_46441_, new Random().nextLong(), 0);
        matrixStackIn.m_85849_();
    }

    private static void vertex01(VertexConsumer vertexConsumer, Matrix4f pose, int alpha) {
        vertexConsumer.m_252986_(pose,0.0f, 0.0f, 0.0f)
                .m_6122_(255, 255, 255, alpha)
                .m_5752_();
    }

    private static void vertex2(VertexConsumer vertexConsumer, Matrix4f pose, float height, float width) {
        vertexConsumer.m_252986_(pose,-HALF_SQRT_3 * width, height, -0.5f * width)
                .m_6122_(255, 255, 255, 0)
                .m_5752_();
    }

    private static void vertex3(VertexConsumer vertexConsumer, Matrix4f pose, float height, float width) {
        vertexConsumer.m_252986_(pose,HALF_SQRT_3 * width, height, -0.5f * width)
                .m_6122_(255, 255, 255, 0)
                .m_5752_();
    }

    private static void vertex4(VertexConsumer vertexConsumer, Matrix4f pose, float height, float width) {
        vertexConsumer.m_252986_(pose, 0, height, 1.0f * width)
                .m_6122_(255, 255, 255, 0)
                .m_5752_();
    }

    @Override
    public boolean m_5523_(CrystalNovaEntity livingEntityIn, Frustum camera, double camX, double camY, double camZ) {
        return true;
    }

    @Override
    public ResourceLocation m_5478_(CrystalNovaEntity entity) {
        return InventoryMenu.f_39692_;
    }
}
