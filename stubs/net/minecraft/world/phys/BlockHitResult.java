// Stand-in for net.minecraft.world.phys.BlockHitResult (host: Minecraft): a hit on a block (no face direction kept).
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

public class BlockHitResult extends HitResult {
    private final boolean miss;

    /** A hit on the block at pos; the mod reads neither the block nor whether the ray began inside it. */
    public BlockHitResult(Vec3 location, BlockPos pos, boolean inside) {
        // Drops pos and inside; the host's keeps both.
        this(false, location);
    }

    private BlockHitResult(boolean miss, Vec3 location) {
        super(location);
        this.miss = miss;
    }

    /** miss(location, pos): a result of type MISS. */
    public static BlockHitResult m_82426_(Vec3 location, BlockPos pos) {
        return new BlockHitResult(true, location);
    }

    @Override
    public Type m_6662_() {
        return miss ? Type.MISS : Type.BLOCK;
    }
}
