// Stand-in for net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal (host:
// Minecraft): targets the nearest living entity of a class within the follow range.
package net.minecraft.world.entity.ai.goal.target;

import java.util.Comparator;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    private final Class<T> targetType;

    /**
     * mustSee is ignored, so there is no line-of-sight check, and the search runs on every call
     * rather than by random chance as in Minecraft.
     */
    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) {
        super(mob);
        this.targetType = targetType;
    }

    @Override
    public boolean m_8036_() {
        double range = this.m_7623_();
        this.f_26137_ = this.f_26135_.m_9236_()
                .m_6443_(this.targetType, this.f_26135_.m_20191_().m_82377_(range, 4.0, range), this::canTarget)
                .stream()
                .min(Comparator.comparingDouble(this.f_26135_::m_20280_))
                .orElse(null);
        return this.f_26137_ != null;
    }
}
