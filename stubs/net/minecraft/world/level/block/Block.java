// Stand-in for net.minecraft.world.level.block.Block (host: Minecraft): a block with one state.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Has a single state, and prints without the game's Block{...} wrapper.
 */
public class Block extends BlockBehaviour {
    private final BlockState defaultState;
    private final String name;

    public Block(String name, boolean air) {
        this.name = name;
        this.defaultState = new BlockState(this, air);
    }

    public BlockState m_49966_() {
        return this.defaultState;
    }

    @Override
    public String toString() {
        return "minecraft:" + this.name;
    }
}
