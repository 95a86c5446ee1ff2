/*
 * Draws a crystal barrage projectile whose model colour, scale and extra effects depend on whether
 * the entity is returning and on its phase. Outgoing crystals use the white model at scale 1, 1.5
 * or 2 for phases 1 to 3. Returning ones use the red model at 1.5, 2.25 or 3, and first draw a
 * burst of light rays that grow in number and fade as the entity's tick time approaches 200. Rays
 * are built as triangle fans by the small vertex helpers, whose colours differ between the white
 * set and the phase 3 red set.
 */
package com.brirotix.roaring_knight.content.entity.client.Renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;
import com.brirotix.roaring_knight.content.entity.client.ObjModelClientRegister;
import com.brirotix.roaring_knight.content.entity.custom.CrystalBarrageEntity;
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

public class CrystalBarrageRenderer extends EntityRenderer<CrystalBarrageEntity> {
    /**
     * Cosine of 30°; paired with -0.5 it places a ray's three tip corners at 210°, 330° and 90° on
     * a circle of the given radius, making an equilateral triangle.
     */
    private static final float HALF_SQRT_3 = (float)(Math.sqrt(3.0D) / 2.0D);
    /**
     * Shrinks the random ray height and radius into model units; a height roll of 15 becomes 1.2.
     */
    private static final float RAY_BEAM_DIMENSION_SCALE = 0.08F;
    private static final int RAY_RED = -65536;
    public CrystalBarrageRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(CrystalBarrageEntity entity, float entityYaw, float partialTicks, PoseStack matrixStackIn, MultiBufferSource bufferIn, int packedLightIn) {
        Level world = entity.m_9236_();
        matrixStackIn.m_85836_();
        // Turns by the negated bullet rotation around the up axis, with no 180° offset as used by
        // the other renderers.
        matrixStackIn.m_252781_(MathUtils.rotVectorQuaternionDeg(-entity.getBulletRot(), MathUtils.YP));
        BakedModel model;
        // Phases other than 1, 2 or 3 apply no scale in either branch, so the model keeps its base
        // size.
        if (!entity.getBack()){
            if (entity.getPhase() == 1){
                float seize = 1f;
                matrixStackIn.m_85841_(seize,seize,seize);
            }
            if (entity.getPhase() == 2){
                float seize = 1.5f;
                matrixStackIn.m_85841_(seize,seize,seize);
            }
            if (entity.getPhase() == 3){
                float seize = 2f;
                matrixStackIn.m_85841_(seize,seize,seize);
            }
            model = Minecraft.m_91087_().m_91304_().getModel(ObjModelClientRegister.MODEL_CRYSTAL_BARRAGE_WHITE);
        } else {
            // Returning crystals are surrounded by radiating light rays
            if (entity.getPhase() == 1) {
                float size = 1.5f;
                matrixStackIn.m_85841_(size, size, size);

                float currentTickTime = entity.getTickTime() + partialTicks;
                // Buildup runs from 0 at tick time 0 to 1 at 200 ticks, with partialTicks
                // smoothing between ticks. Energy stays 0 until 0.8 (tick 160), then rises
                // linearly to 1 at tick 200 and is capped there. For example, tick 180 gives a
                // fraction of 0.9 and energy 0.5.
                float buildupFraction = currentTickTime / 200.0F;
                float buildupGreatness = buildupFraction > 0.8F ? (buildupFraction - 0.8F) / 0.2F : 0.0F;
                float energyconstant = Math.min(buildupGreatness, 1.0F);

                // A fixed seed makes every frame roll the same sequence of angles and sizes, so
                // rays keep their directions instead of flickering; only the last rotation drifts
                // with buildup.
                RandomSource random = RandomSource.m_216335_(432L);
                VertexConsumer vertexBuilder = bufferIn.m_6299_(RenderType.m_110502_());

                // The ray rotations accumulate on this entry and are discarded by the matching
                // pop, so the crystal model drawn afterwards carries only the yaw and scale.
                matrixStackIn.m_85836_();
                matrixStackIn.m_252880_(0.0F, 0.0F, 0.0F);

                int limit = 0;

                // Ray count follows (f + f²)/2 × 60 for buildup f: none at tick 0, 23 rays at f =
                // 0.5 (bound 22.5), 52 at f = 0.9 (bound 51.3), 60 at f = 1, and more if tick time
                // passes 200.
                for (limit = 0; (float) limit < (buildupFraction + buildupFraction * buildupFraction) / 2.0F * 60.0F; ++limit) {
                    // Rotations are never reset between rays, so each ray's orientation builds on
                    // all earlier ones, spreading the rays over random directions.
                    matrixStackIn.m_252781_(Axis.f_252529_.m_252977_(random.m_188501_() * 360.0F));
                    matrixStackIn.m_252781_(Axis.f_252436_.m_252977_(random.m_188501_() * 360.0F));
                    matrixStackIn.m_252781_(Axis.f_252403_.m_252977_(random.m_188501_() * 360.0F));
                    matrixStackIn.m_252781_(Axis.f_252529_.m_252977_(random.m_188501_() * 360.0F));
                    matrixStackIn.m_252781_(Axis.f_252436_.m_252977_(random.m_188501_() * 360.0F));
                    // The extra buildup × 90° on the final roll adds a twist that grows with
                    // buildup, reaching 90° per ray at f = 1.
                    matrixStackIn.m_252781_(Axis.f_252403_.m_252977_(random.m_188501_() * 360.0F + buildupFraction * 90.0F));
                    // Height spans 5 to 25 and radius 1 to 3 before scaling, lengthened by energy
                    // by up to 10 and 2. A roll of 0.5 at energy 0 yields height 1.2 and radius
                    // 0.16.
                    float height = (random.m_188501_() * 20.0F + 5.0F + energyconstant * 10.0F) * RAY_BEAM_DIMENSION_SCALE;
                    float radius = (random.m_188501_() * 2.0F + 1.0F + energyconstant * 2.0F) * RAY_BEAM_DIMENSION_SCALE;
                    Matrix4f pose = matrixStackIn.m_85850_().m_252922_();
                    // The ray's base vertex fades from 255 to 0 as energy goes from 0 to 1; energy
                    // 0.5 gives 127 after truncation.
                    int alpha = (int) (255.0F * (1.0F - energyconstant));

                    // Three triangles share the base vertex at the origin and pair up the three
                    // tip corners, forming the sides of a pyramid whose tips have alpha 0, so each
                    // ray fades toward its end.
                    vertex01(vertexBuilder, pose, alpha);
                    vertex2(vertexBuilder, pose, height, radius);
                    vertex3(vertexBuilder, pose, height, radius);
                    vertex01(vertexBuilder, pose, alpha);
                    vertex3(vertexBuilder, pose, height, radius);
                    vertex4(vertexBuilder, pose, height, radius);
                    vertex01(vertexBuilder, pose, alpha);
                    vertex4(vertexBuilder, pose, height, radius);
                    vertex2(vertexBuilder, pose, height, radius);
                }

                matrixStackIn.m_85849_();
            }
            // Phase 2 repeats the phase 1 burst, but because the 2.25 scale is applied first, its
            // rays come out 1.5 times longer than in phase 1.
            if (entity.getPhase() == 2) {
                float size = 2.25f;
                matrixStackIn.m_85841_(size, size, size);

                float currentTickTime = entity.getTickTime() + partialTicks;
                float buildupFraction = currentTickTime / 200.0F;
                float buildupGreatness = buildupFraction > 0.8F ? (buildupFraction - 0.8F) / 0.2F : 0.0F;
                float energyconstant = Math.min(buildupGreatness, 1.0F);

                RandomSource random = RandomSource.m_216335_(432L);
                VertexConsumer vertexBuilder = bufferIn.m_6299_(RenderType.m_110502_());

                matrixStackIn.m_85836_();
                matrixStackIn.m_252880_(0.0F, 0.0F, 0.0F);

                int limit = 0;

                for (limit = 0; (float) limit < (buildupFraction + buildupFraction * buildupFraction) / 2.0F * 60.0F; ++limit) {
                    matrixStackIn.m_252781_(Axis.f_252529_.m_252977_(random.m_188501_() * 360.0F));
                    matrixStackIn.m_252781_(Axis.f_252436_.m_252977_(random.m_188501_() * 360.0F));
                    matrixStackIn.m_252781_(Axis.f_252403_.m_252977_(random.m_188501_() * 360.0F));
                    matrixStackIn.m_252781_(Axis.f_252529_.m_252977_(random.m_188501_() * 360.0F));
                    matrixStackIn.m_252781_(Axis.f_252436_.m_252977_(random.m_188501_() * 360.0F));
                    matrixStackIn.m_252781_(Axis.f_252403_.m_252977_(random.m_188501_() * 360.0F + buildupFraction * 90.0F));
                    float height = (random.m_188501_() * 20.0F + 5.0F + energyconstant * 10.0F) * RAY_BEAM_DIMENSION_SCALE;
                    float radius = (random.m_188501_() * 2.0F + 1.0F + energyconstant * 2.0F) * RAY_BEAM_DIMENSION_SCALE;
                    Matrix4f pose = matrixStackIn.m_85850_().m_252922_();
                    int alpha = (int) (255.0F * (1.0F - energyconstant));

                    vertex01(vertexBuilder, pose, alpha);
                    vertex2(vertexBuilder, pose, height, radius);
                    vertex3(vertexBuilder, pose, height, radius);
                    vertex01(vertexBuilder, pose, alpha);
                    vertex3(vertexBuilder, pose, height, radius);
                    vertex4(vertexBuilder, pose, height, radius);
                    vertex01(vertexBuilder, pose, alpha);
                    vertex4(vertexBuilder, pose, height, radius);
                    vertex2(vertexBuilder, pose, height, radius);
                }

                matrixStackIn.m_85849_();
            }
            if (entity.getPhase() == 3) {
                float size = 3f;
                matrixStackIn.m_85841_(size, size, size);

                float currentTickTime = entity.getTickTime() + partialTicks;
                float buildupFraction = currentTickTime / 200.0F;
                float buildupGreatness = buildupFraction > 0.8F ? (buildupFraction - 0.8F) / 0.2F : 0.0F;
                float energyconstant = Math.min(buildupGreatness, 1.0F);

                RandomSource random = RandomSource.m_216335_(432L);
                VertexConsumer vertexBuilder = bufferIn.m_6299_(RenderType.m_110502_());

                matrixStackIn.m_85836_();
                matrixStackIn.m_252880_(0.0F, 0.0F, 0.0F);

                int limit = 0;

                for (limit = 0; (float) limit < (buildupFraction + buildupFraction * buildupFraction) / 2.0F * 60.0F; ++limit) {
                    matrixStackIn.m_252781_(Axis.f_252529_.m_252977_(random.m_188501_() * 360.0F));
                    matrixStackIn.m_252781_(Axis.f_252436_.m_252977_(random.m_188501_() * 360.0F));
                    matrixStackIn.m_252781_(Axis.f_252403_.m_252977_(random.m_188501_() * 360.0F));
                    matrixStackIn.m_252781_(Axis.f_252529_.m_252977_(random.m_188501_() * 360.0F));
                    matrixStackIn.m_252781_(Axis.f_252436_.m_252977_(random.m_188501_() * 360.0F));
                    matrixStackIn.m_252781_(Axis.f_252403_.m_252977_(random.m_188501_() * 360.0F + buildupFraction * 90.0F));
                    float height = (random.m_188501_() * 20.0F + 5.0F + energyconstant * 10.0F) * RAY_BEAM_DIMENSION_SCALE;
                    float radius = (random.m_188501_() * 2.0F + 1.0F + energyconstant * 2.0F) * RAY_BEAM_DIMENSION_SCALE;
                    Matrix4f pose = matrixStackIn.m_85850_().m_252922_();
                    int alpha = (int) (255.0F * (1.0F - energyconstant));

                    // Phase 3 emits the same geometry with the red helpers, giving a red base and
                    // pink-to-red tips.
                    vertex012(vertexBuilder, pose, alpha);
                    vertex22(vertexBuilder, pose, height, radius);
                    vertex32(vertexBuilder, pose, height, radius);
                    vertex012(vertexBuilder, pose, alpha);
                    vertex32(vertexBuilder, pose, height, radius);
                    vertex42(vertexBuilder, pose, height, radius);
                    vertex012(vertexBuilder, pose, alpha);
                    vertex42(vertexBuilder, pose, height, radius);
                    vertex22(vertexBuilder, pose, height, radius);
                }

                matrixStackIn.m_85849_();
            }
            // The red model is chosen for every returning crystal, even when no phase branch
            // matched.
            model = Minecraft.m_91087_().m_91304_().getModel(ObjModelClientRegister.MODEL_CRYSTAL_BARRAGE_RED);
        }
        // The model is drawn last, after the rays, under the yaw and phase scale still active on
        // the outer entry; a fresh Random seed is passed each frame.
        Minecraft.m_91087_().m_91289_().m_110937_().m_234401_(world, model, Blocks.f_50016_.m_49966_(), entity.m_20183_(), matrixStackIn, bufferIn.m_6299_(RenderType.m_110451_()), false, world.f_46441_, new Random().nextLong(), 0);
        matrixStackIn.m_85849_();
    }

    /**
     * Emits the shared base vertex at the origin in white with the given alpha; the position is
     * transformed by the ray's pose matrix.
     */
    private static void vertex01(VertexConsumer buffer, Matrix4f matrix, int alpha) {
        buffer.m_252986_(matrix, 0.0F, 0.0F, 0.0F).m_6122_(255, 255, 255, alpha).m_5752_();
    }

    private static void vertex2(VertexConsumer buffer, Matrix4f matrix, float height, float radius) {
        // Tip corner at 210° on the ray's base circle, at the given height above the origin and
        // fully transparent.
        buffer.m_252986_(matrix, -HALF_SQRT_3 * radius, height, -0.5F * radius).m_6122_(255, 255, 255, 0).m_5752_();
    }

    private static void vertex3(VertexConsumer buffer, Matrix4f matrix, float height, float radius) {
        // Tip corner at 330°, mirrored across the vertical plane from the 210° corner.
        buffer.m_252986_(matrix, HALF_SQRT_3 * radius, height, -0.5F * radius).m_6122_(255, 255, 255, 0).m_5752_();
    }

    private static void vertex4(VertexConsumer buffer, Matrix4f matrix, float height, float radius) {
        // Tip corner at 90°, completing the equilateral triangle.
        buffer.m_252986_(matrix, 0.0F, height, 1.0F * radius).m_6122_(255, 255, 255, 0).m_5752_();
    }

    /**
     * Red counterpart of the white base vertex, used only for phase 3 rays.
     */
    private static void vertex012(VertexConsumer buffer, Matrix4f matrix, int alpha) {
        buffer.m_252986_(matrix, 0.0F, 0.0F, 0.0F).m_6122_(255, 0, 0, alpha).m_5752_();
    }

    /**
     * Phase 3 tip corners keep the white set's positions; the 210° and 330° corners are pale pink
     * and the 90° corner a deeper red, all with alpha 0.
     */
    private static void vertex22(VertexConsumer buffer, Matrix4f matrix, float height, float radius) {
        buffer.m_252986_(matrix, -HALF_SQRT_3 * radius, height, -0.5F * radius).m_6122_(255, 200, 200, 0).m_5752_();
    }

    private static void vertex32(VertexConsumer buffer, Matrix4f matrix, float height, float radius) {
        buffer.m_252986_(matrix, HALF_SQRT_3 * radius, height, -0.5F * radius).m_6122_(255, 200, 200, 0).m_5752_();
    }

    private static void vertex42(VertexConsumer buffer, Matrix4f matrix, float height, float radius) {
        buffer.m_252986_(matrix, 0.0F, height, 1.0F * radius).m_6122_(255, 50, 50, 0).m_5752_();
    }


    @Override
    public boolean m_5523_(CrystalBarrageEntity livingEntityIn, Frustum camera, double camX, double camY, double camZ) {
        // Always true, so the crystal and its rays are drawn regardless of the frustum.
        return true;
    }

    @Override
    public ResourceLocation m_5478_(CrystalBarrageEntity entity) {
        return InventoryMenu.f_39692_;
    }
}
