// Stand-in for net.minecraftforge.event.ForgeEventFactory (host: Forge): hooks the game calls to fire Forge events.
package net.minecraftforge.event;

import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.HitResult;

public class ForgeEventFactory {
    /**
     * Forge fires ProjectileImpactEvent here and returns true when a listener cancels the impact.
     * Nothing in this game listens for projectile impacts, so no impact is ever cancelled.
     */
    public static boolean onProjectileImpact(Projectile projectile, HitResult ray) {
        return false;
    }
}
