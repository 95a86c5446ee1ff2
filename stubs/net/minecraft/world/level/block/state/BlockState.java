// Stand-in for net.minecraft.world.level.block.state.BlockState (host: Minecraft).
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;

/**
 * Holds only its air flag.
 */
public class BlockState extends BlockBehaviour.BlockStateBase {
    public BlockState(Block block, boolean air) {
        super(block, air);
    }
}
