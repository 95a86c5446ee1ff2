// Stand-in for net.minecraft.client.renderer.RenderType (host: Minecraft); a named render type, optionally with a texture.
package net.minecraft.client.renderer;

import net.minecraft.client.FrameRecord;
import net.minecraft.resources.ResourceLocation;

public abstract class RenderType {
    private final String name;

    private RenderType(String name, ResourceLocation texture) {
        if (texture != null) FrameRecord.resourceExists(texture);
        this.name = texture == null ? name : name + "(" + FrameRecord.split(texture)[1] + ")";
    }

    private static RenderType of(String name, ResourceLocation texture) {
        return new RenderType(name, texture) {};
    }

    private static final RenderType SOLID = of("solid", null);
    private static final RenderType LIGHTNING = of("lightning", null);

    /** solid(). */
    public static RenderType m_110451_() {
        return SOLID;
    }

    /** lightning(). */
    public static RenderType m_110502_() {
        return LIGHTNING;
    }

    /** energySwirl(texture, uOffset, vOffset). */
    public static RenderType m_110436_(ResourceLocation texture, float u, float v) {
        // The u and v offsets are dropped here, though in the game they scroll the swirl texture,
        // so calls differing only in offsets get equal names.
        return of("energy_swirl", texture);
    }

    /** entityTranslucentEmissive(texture). */
    public static RenderType m_234338_(ResourceLocation texture) {
        return of("entity_translucent_emissive", texture);
    }

    /** entityCutoutNoCull(texture): GeckoLib's default for a geo model. */
    public static RenderType m_110458_(ResourceLocation texture) {
        return of("entity_cutout_no_cull", texture);
    }

    /** e.g. "solid" or "energy_swirl(textures/block/models/roar_ball_blue.png)". */
    @Override
    public String toString() {
        return name;
    }
}
