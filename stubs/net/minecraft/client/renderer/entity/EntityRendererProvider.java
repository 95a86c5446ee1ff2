// Stand-in for net.minecraft.client.renderer.entity.EntityRendererProvider (host: Minecraft); makes an entity's renderer.
package net.minecraft.client.renderer.entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends net.minecraft.world.entity.Entity> {
    /** create(context). */
    EntityRenderer<T> m_174009_(Context context);

    /** What a renderer gets at creation; the mod's renderers only pass it on. */
    class Context {
    }
}
