// Stand-in for net.minecraft.world.phys.HitResult (host: Minecraft): what a ray or projectile hit, and where.
package net.minecraft.world.phys;

public abstract class HitResult {
    /**
     * Has no getter, unlike the host's getLocation().
     */
    private final Vec3 location;

    protected HitResult(Vec3 location) {
        this.location = location;
    }

    /** getType() */
    public abstract Type m_6662_();

    public enum Type {
        MISS,
        BLOCK,
        ENTITY
    }
}
