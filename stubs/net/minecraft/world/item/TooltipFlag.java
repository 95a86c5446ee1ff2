// Stand-in for net.minecraft.world.item.TooltipFlag (host: Minecraft): whether advanced tooltips are on.
package net.minecraft.world.item;

public interface TooltipFlag {
    /** Host: the normal (not advanced) flag. */
    TooltipFlag NORMAL = () -> false;

    /** Host: advanced tooltips shown. */
    boolean isAdvanced();
}
