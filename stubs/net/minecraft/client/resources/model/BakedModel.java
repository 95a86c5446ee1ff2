// Stand-in for net.minecraft.client.resources.model.BakedModel (host: Minecraft); a baked model, known by its id (toString).
package net.minecraft.client.resources.model;

public interface BakedModel {
}
