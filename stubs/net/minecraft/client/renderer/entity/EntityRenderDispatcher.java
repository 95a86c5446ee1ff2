// Stand-in for net.minecraft.client.renderer.entity.EntityRenderDispatcher (host: Minecraft); draws each entity with its type's renderer.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.Camera;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.Vec3;

public class EntityRenderDispatcher {
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();
    private final EntityRendererProvider.Context context = new EntityRendererProvider.Context();
    private final Frustum frustum = new Frustum();

    /** getRenderer(entity): made once per type from its registered provider; null when there is none. */
    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> getRenderer(T entity) {
        EntityType<?> type = entity.m_6095_();
        EntityRenderer<?> renderer = renderers.get(type);
        if (renderer == null) {
            EntityRendererProvider<?> provider = EntityRenderers.provider(type);
            if (provider == null) return null;
            renderer = provider.m_174009_(context);
            renderers.put(type, renderer);
        }
        return (EntityRenderer<? super T>) renderer;
    }

    /**
     * Draws one entity, as vanilla: the pose is moved to the entity's position relative to the camera.
     * Returns the renderer used, or null when the entity has none or is not to be drawn.
     */
    @SuppressWarnings("unchecked")
    public EntityRenderer<?> render(Entity entity, Camera camera, float partialTick, PoseStack poseStack,
                                    MultiBufferSource buffers, int packedLight) {
        EntityRenderer<Entity> renderer = (EntityRenderer<Entity>) getRenderer(entity);
        Vec3 cam = camera.m_90583_();
        if (renderer == null || !renderer.m_5523_(entity, frustum, cam.f_82479_, cam.f_82480_, cam.f_82481_)) return null;
        poseStack.m_85836_();
        // Position, and the yaw below, are current values; the game interpolates both by
        // partialTick.
        poseStack.m_252880_((float) (entity.m_20185_() - cam.f_82479_), (float) (entity.m_20186_() - cam.f_82480_),
                (float) (entity.m_20189_() - cam.f_82481_));
        // No shadow or fire overlay follows, unlike the game.
        renderer.m_7392_(entity, entity.m_146908_(), partialTick, poseStack, buffers, packedLight);
        poseStack.m_85849_();
        return renderer;
    }
}
