// Stand-in for net.minecraft.core.BlockPos (host: Minecraft): an immutable integer block position.
package net.minecraft.core;

import net.minecraft.world.phys.Vec3;

public class BlockPos {
    private final int x;
    private final int y;
    private final int z;

    public BlockPos(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** containing(Position): the block holding the point (coordinates floored). */
    public static BlockPos m_274446_(Vec3 pos) {
        return m_274561_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
    }

    /** containing(x, y, z) */
    public static BlockPos m_274561_(double x, double y, double z) {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    /** getX() */
    public int m_123341_() { return x; }
    /** getY() */
    public int m_123342_() { return y; }
    /** getZ() */
    public int m_123343_() { return z; }

    /** below() */
    public BlockPos m_7495_() { return new BlockPos(x, y - 1, z); }

    /** above() */
    public BlockPos m_7494_() { return new BlockPos(x, y + 1, z); }

    @Override
    public boolean equals(Object o) {
        // Only another BlockPos can be equal here, whereas in the game BlockPos extends Vec3i,
        // whose equals accepts any Vec3i with the same coordinates.
        return o instanceof BlockPos p && p.x == x && p.y == y && p.z == z;
    }

    @Override
    public int hashCode() {
        return (y + z * 31) * 31 + x;
    }

    @Override
    public String toString() {
        return "BlockPos{x=" + x + ", y=" + y + ", z=" + z + "}";
    }
}
