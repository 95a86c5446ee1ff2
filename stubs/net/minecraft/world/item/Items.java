// Stand-in for net.minecraft.world.item.Items (host: Minecraft); only the members the mod calls.
package net.minecraft.world.item;

public class Items {
}
