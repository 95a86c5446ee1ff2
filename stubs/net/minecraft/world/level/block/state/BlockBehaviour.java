// Stand-in for net.minecraft.world.level.block.state.BlockBehaviour (host: Minecraft).
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;

/**
 * Keeps only whether a state is air.
 */
public abstract class BlockBehaviour {
    public abstract static class BlockStateBase {
        private final boolean air;

        protected BlockStateBase(Block block, boolean air) {
            this.air = air;
        }

        public boolean m_60795_() {
            return this.air;
        }
    }
}
