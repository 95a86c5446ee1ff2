// Stand-in for net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal (host: Minecraft):
// targets the last living entity that hurt the mob.
package net.minecraft.world.entity.ai.goal.target;

import java.util.Arrays;
import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class HurtByTargetGoal extends TargetGoal {
    private final List<Class<?>> toIgnoreDamage;
    private LivingEntity handled;

    public HurtByTargetGoal(Mob mob, Class<?>... toIgnoreDamage) {
        super(mob);
        this.toIgnoreDamage = Arrays.asList(toIgnoreDamage);
    }

    @Override
    public boolean m_8036_() {
        LivingEntity attacker = this.f_26135_.m_271686_();
        // Keys on the attacker, not the hurt time as Minecraft does, so the same attacker hitting
        // again is not retargeted.
        if (attacker == null || attacker == this.handled
                || this.toIgnoreDamage.stream().anyMatch(type -> type.isInstance(attacker))) {
            return false;
        }
        this.f_26137_ = attacker;
        return this.canTarget(attacker);
    }

    @Override
    public void m_8056_() {
        this.handled = this.f_26137_;
        super.m_8056_();
    }
}
