// Stand-in for net.minecraft.world.level.block.Blocks (host: Minecraft): air, and the stone of the
// flat floor.
package net.minecraft.world.level.block;

public class Blocks {
    public static final Block f_50016_ = new Block("air", true);
    public static final Block f_50069_ = new Block("stone", false);
}
