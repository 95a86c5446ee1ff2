// Stand-in for net.minecraft.world.entity.ai.goal.target.TargetGoal (host: Minecraft): keeps the
// mob's target while it lives and stays within the follow range.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

public abstract class TargetGoal extends Goal {
    protected final Mob f_26135_;
    protected LivingEntity f_26137_;

    protected TargetGoal(Mob mob) {
        this.f_26135_ = mob;
    }

    protected double m_7623_() {
        return this.f_26135_.m_21133_(Attributes.f_22277_);
    }

    /**
     * Minecraft also checks teams, whether the mob can attack the target and, for spectators, the
     * game mode; here only life, the creative flag and follow range decide.
     */
    protected boolean canTarget(LivingEntity target) {
        return target != null && target != this.f_26135_ && target.m_6084_()
                && !(target instanceof Player player && player.m_7500_())
                && this.f_26135_.m_20280_(target) <= this.m_7623_() * this.m_7623_();
    }

    @Override
    public boolean m_8045_() {
        LivingEntity target = this.f_26135_.m_5448_();
        if (target == null) {
            target = this.f_26137_;
        }
        return this.canTarget(target);
    }

    @Override
    public void m_8056_() {
        this.f_26135_.m_6710_(this.f_26137_);
    }

    @Override
    public void m_8041_() {
        this.f_26135_.m_6710_(null);
        this.f_26137_ = null;
    }
}
