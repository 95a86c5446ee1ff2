// Stand-in for net.minecraft.world.phys.BlockHitResult (host: Minecraft): a hit on a block (no face direction kept).
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

public class BlockHitResult extends HitResult {
    private final BlockPos blockPos;
    private final boolean miss;
    private final boolean inside;

    /** A hit on the block at pos; inside tells whether the ray started inside it. */
    public BlockHitResult(Vec3 location, BlockPos pos, boolean inside) {
        this(false, location, pos, inside);
    }

    private BlockHitResult(boolean miss, Vec3 location, BlockPos pos, boolean inside) {
        super(location);
        this.miss = miss;
        this.blockPos = pos;
        this.inside = inside;
    }

    /** miss(location, pos): a result of type MISS. */
    public static BlockHitResult m_82426_(Vec3 location, BlockPos pos) {
        return new BlockHitResult(true, location, pos, false);
    }

    @Override
    public Type m_6662_() {
        return miss ? Type.MISS : Type.BLOCK;
    }
}
