// Stand-in for software.bernie.geckolib.renderer.GeoEntityRenderer (host: GeckoLib); animates and "draws" a geo entity into FrameRecord.
package software.bernie.geckolib.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.FrameRecord;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import org.joml.Quaternionf;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.object.Color;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.model.data.EntityModelData;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class GeoEntityRenderer<T extends net.minecraft.world.entity.Entity & software.bernie.geckolib.core.animatable.GeoAnimatable> extends EntityRenderer<T> implements GeoRenderer<T> {
    /** OverlayTexture.NO_OVERLAY. */
    private static final int NO_OVERLAY = 655360;

    protected final GeoModel<T> model;
    protected final List<GeoRenderLayer<T>> renderLayers = new ArrayList<>();

    public GeoEntityRenderer(EntityRendererProvider.Context context, GeoModel<T> model) {
        super(context);
        this.model = model;
    }

    public GeoEntityRenderer<T> addRenderLayer(GeoRenderLayer<T> layer) {
        renderLayers.add(layer);
        return this;
    }

    @Override
    public ResourceLocation m_5478_(T animatable) {
        return model.getTextureResource(animatable);
    }

    /**
     * As GeckoLib: the model is turned to the entity's yaw, its controllers and setCustomAnimations run,
     * the resources are looked up, the render type and colour are taken, and each layer renders.
     * FrameRecord gets "geo <model> <render type> [alpha=a] [moved bones]", the animation and the layer count.
     */
    @Override
    public void m_7392_(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int packedLight) {
        poseStack.m_85836_();
        poseStack.m_252781_(new Quaternionf().rotationY((180.0F - entityYaw) * ((float) Math.PI / 180F)));

        long instanceId = entity.m_19879_();
        AnimatableManager<T> manager = entity.getAnimatableInstanceCache().getManagerForId(instanceId);
        AnimationState<T> state = new AnimationState<>(entity, partialTick, manager.animationTick(partialTick));
        state.setData(DataTickets.ENTITY_MODEL_DATA, modelData(entity));
        model.handleAnimations(entity, instanceId, state, manager);

        ResourceLocation modelResource = model.getModelResource(entity);
        FrameRecord.resourceExists(modelResource);
        FrameRecord.resourceExists(model.getAnimationResource(entity));
        ResourceLocation texture = m_5478_(entity);
        FrameRecord.resourceExists(texture);
        // This stub builds a fresh BakedGeoModel from the model resource, whereas GeckoLib takes
        // the baked model from the GeoModel's cache.
        BakedGeoModel baked = new BakedGeoModel(modelResource);
        RenderType renderType = model.getRenderType(entity, texture);
        VertexConsumer buffer = buffers.m_6299_(renderType);
        Color color = getRenderColor(entity, partialTick, packedLight);

        String file = FrameRecord.split(modelResource)[1];
        String bones = model.getAnimationProcessor().describeMoved();
        // Nothing is written to the buffer here; this stub records a text line in FrameRecord,
        // whereas GeckoLib renders each bone's cubes into the buffer.
        FrameRecord.drew("geo " + file.substring(file.lastIndexOf('/') + 1).replace(".geo.json", "") + " " + renderType
                + (color.getAlpha() != 255 ? " alpha=" + color.getAlpha() : "") + (bones.isEmpty() ? "" : " " + bones));

        for (GeoRenderLayer<T> layer : renderLayers)
            layer.render(poseStack, entity, baked, renderType, buffers, buffer, partialTick, packedLight, NO_OVERLAY);
        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTick, poseStack, buffers, packedLight);

        List<String> playing = new ArrayList<>();
        for (AnimationController<T> controller : manager.controllers())
            if (controller.playingName() != null) playing.add(controller.playingName());
        FrameRecord.animation(playing.isEmpty() ? null : String.join("+", playing), renderLayers.size());
    }

    /** As GeckoLib: the head's turn from the body (negated, wrapped to -180..180) and the negated pitch. */
    private static EntityModelData modelData(net.minecraft.world.entity.Entity entity) {
        float netHeadYaw = 0.0F;
        if (entity instanceof LivingEntity living) {
            netHeadYaw = living.f_20885_ - living.f_20884_;
            netHeadYaw = ((netHeadYaw % 360.0F) + 540.0F) % 360.0F - 180.0F;
        }
        // The sitting and child flags are fixed at false here, and the angles ignore partialTick;
        // GeckoLib reads both flags from the entity and interpolates the rotations with
        // partialTick.
        return new EntityModelData(false, false, -netHeadYaw, -entity.m_146909_());
    }
}
