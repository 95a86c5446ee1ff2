// Stand-in for net.minecraft.world.phys.shapes.VoxelShape (host: Minecraft); the mod only names the type
// (in a collideBoundingBox signature), so it is an empty shape holder.
package net.minecraft.world.phys.shapes;

public class VoxelShape {
}
