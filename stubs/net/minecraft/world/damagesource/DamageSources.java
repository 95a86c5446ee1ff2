// Stand-in for net.minecraft.world.damagesource.DamageSources (host: Minecraft): makes the damage
// sources the mod and the host deal.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    public DamageSource m_269075_(Player player) {
        return new DamageSource(DamageTypes.f_268566_, player, player);
    }

    public DamageSource m_269333_(LivingEntity mob) {
        return new DamageSource(DamageTypes.f_268464_, mob, mob);
    }

    public DamageSource m_269299_(Entity projectile, LivingEntity owner) {
        return new DamageSource(DamageTypes.f_268425_, projectile, owner);
    }

    public DamageSource m_269390_(Entity projectile, Entity owner) {
        return new DamageSource(DamageTypes.f_268530_, projectile, owner);
    }

    /**
     * A new source is built on each call, where the real class hands back one cached instance.
     */
    public DamageSource m_287172_() {
        return new DamageSource(DamageTypes.f_286979_, null, null);
    }
}
