// Stand-in for net.minecraft.world.entity.Mob (host: Minecraft): target goals, a target, the
// no-AI flag and the server AI step.
package net.minecraft.world.entity;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.level.Level;

/**
 * Follow range comes in at 32 here, not the 16 that Minecraft's Mob sets.
 */
public abstract class Mob extends LivingEntity {
    protected final GoalSelector f_21346_ = new GoalSelector();
    protected int f_21364_;
    private LivingEntity target;
    private boolean noAi;
    private boolean persistenceRequired;
    private int headStableTime;
    private float lastStableYHeadRot;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        if (level != null && !level.f_46443_) {
            this.m_8099_();
        }
    }

    public static AttributeSupplier.Builder m_21552_() {
        return LivingEntity.m_21183_().m_22266_(Attributes.f_22277_).m_22268_(Attributes.f_22282_, 0.0);
    }

    protected void m_8099_() {
    }

    public LivingEntity m_5448_() {
        return this.target;
    }

    public void m_6710_(LivingEntity target) {
        this.target = target;
    }

    public void m_21557_(boolean noAi) {
        this.noAi = noAi;
    }

    public boolean m_21525_() {
        return this.noAi;
    }

    public void m_21530_() {
        this.persistenceRequired = true;
    }

    public boolean m_6785_(double distanceToClosestPlayer) {
        return !this.persistenceRequired;
    }

    @Override
    protected boolean isEffectiveAi() {
        return !this.noAi;
    }

    @Override
    protected void serverAiStep() {
        // Only this one selector runs; Minecraft's Mob also runs navigation and move, look and
        // jump control each AI step.
        this.f_21346_.m_25373_();
        this.m_8024_();
    }

    protected void m_8024_() {
    }

    /** The body follows the head: never more than 75 degrees from it, and turns to it once the head is still. */
    @Override
    protected void tickHeadTurn() {
        if (Math.abs(Mth.m_14177_(this.f_20885_ - this.lastStableYHeadRot)) > 15.0F) {
            this.headStableTime = 0;
            this.lastStableYHeadRot = this.f_20885_;
            this.clampBodyToHead(75.0F);
        } else if (++this.headStableTime > 10) {
            this.clampBodyToHead(Math.max(1.0F - (this.headStableTime - 10) / 10.0F, 0.0F) * 75.0F);
        }
    }

    private void clampBodyToHead(float max) {
        float offset = Mth.m_14036_(Mth.m_14177_(this.f_20884_ - this.f_20885_), -max, max);
        this.f_20884_ = this.f_20885_ + offset;
    }
}
