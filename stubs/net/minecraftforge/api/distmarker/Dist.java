// Stand-in for net.minecraftforge.api.distmarker.Dist (host: Forge): the physical side a class is meant for.
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER
}
