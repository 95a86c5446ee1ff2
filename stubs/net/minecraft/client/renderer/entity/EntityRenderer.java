// Stand-in for net.minecraft.client.renderer.entity.EntityRenderer (host: Minecraft); base of the renderers the dispatcher calls.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.resources.ResourceLocation;

public abstract class EntityRenderer<T extends net.minecraft.world.entity.Entity> {
    /** shadowRadius. */
    protected float f_114477_;

    protected EntityRenderer(EntityRendererProvider.Context context) {
    }

    /** shouldRender(entity, frustum, camX, camY, camZ): the stand-in does no culling. */
    public boolean m_5523_(T entity, Frustum frustum, double camX, double camY, double camZ) {
        return true;
    }

    /** render(entity, yaw, partialTick, poseStack, buffers, packedLight): vanilla draws the name tag here; there is none. */
    public void m_7392_(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int packedLight) {
    }

    /** getTextureLocation(entity). */
    public abstract ResourceLocation m_5478_(T entity);
}
