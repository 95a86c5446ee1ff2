// Stand-in for net.minecraft.client.renderer.culling.Frustum (host: Minecraft); the stand-in does no culling, so it holds nothing.
package net.minecraft.client.renderer.culling;

public class Frustum {
}
