// Stand-in for net.minecraft.client.renderer.texture.TextureAtlas (host: Minecraft); the atlas locations the mod names.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public class TextureAtlas {
    /** LOCATION_PARTICLES. */
    public static final ResourceLocation f_118260_ = ResourceLocation.withDefaultNamespace("textures/atlas/particles.png");
}
