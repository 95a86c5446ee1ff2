// Stand-in for net.minecraft.client.renderer.texture.TextureManager (host: Minecraft); no textures are loaded, it is only passed along.
package net.minecraft.client.renderer.texture;

public class TextureManager {
}
