/*
 * Adds a growing light effect on top of the knight model by drawing a separate baked model from
 * ObjModelClientRegister with the shoot-light texture, rather than GeckoLib geometry. Each frame
 * it rotates by the knight's m_146908_ value, then picks a scale from the entity's shoot state and
 * getTickInWave. The transforms sit between the m_85836_ call at the start of render and the
 * m_85849_ call at its end, and that pairing must be kept when steps are added.
 */
package com.brirotix.roaring_knight.content.entity.client.Renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.brirotix.roaring_knight.content.entity.client.ObjModelClientRegister;
import com.brirotix.roaring_knight.content.entity.custom.RoaringKnightEntity;
import com.brirotix.roaring_knight.util.MathUtils;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class RoaringKnightShootLightRenderLayer extends GeoRenderLayer<RoaringKnightEntity> {
    /**
     * Texture for the layer's render type; ShootLightRenderer uses this same path for its
     * standalone light.
     */
    private static final ResourceLocation LASER_LOCATION = ResourceLocation.fromNamespaceAndPath("xbbsroaringknightmod", "textures/block/models/roaring_knight_shoot_light.png");

    public RoaringKnightShootLightRenderLayer(GeoRenderer<RoaringKnightEntity> entityRenderer) {
        super(entityRenderer);

    }

    @Override
    public void render(PoseStack matrixStackIn, RoaringKnightEntity entity, BakedGeoModel bakedModel, RenderType renderType, MultiBufferSource bufferIn, VertexConsumer buffer, float partialTick, int packedLight, int packedOverlay) {
        Level world = entity.m_9236_();
        matrixStackIn.m_85836_();
        matrixStackIn.m_252781_(MathUtils.rotVectorQuaternionDeg(entity.m_146908_(), MathUtils.YP));
        BakedModel model =  Minecraft.m_91087_().m_91304_().getModel(ObjModelClientRegister.MODEL_ROARING_KNIGHT_SHOOT_LIGHT);
        RenderType auraType = RenderType.m_110436_(LASER_LOCATION,0.0F,0.0F);
        VertexConsumer auraBuffer = bufferIn.m_6299_(auraType);
        // Grow the light while shooting, otherwise scale it down to nothing
        if(entity.getIsShootLight()) {
            System.out.println("aaaaaaaaaaaaaaaaaa");
            // Size steps once per tick, since partialTick is not used: getTickInWave 10 gives 1,
            // 11 gives 31 and 12 gives 61. Values under 10 give negative sizes, such as -29 at 9.
            float size = (entity.getTickInWave() - 10) * 30 +1;
            matrixStackIn.m_85841_(size, size, size);
        }else {
            // A zero scale on every axis collapses the model, yet the draw call below still runs
            // each frame.
            float size = 0;
            matrixStackIn.m_85841_(size, size, size);
        }
        Minecraft.m_91087_().m_91289_().m_110937_().m_234401_(world,model,Blocks.f_50016_.m_49966_(),entity.m_20183_(),
                matrixStackIn,auraBuffer,false,world.f_46441_,world.f_46441_.m_188505_(),0);
        matrixStackIn.m_85849_();

    }


}
