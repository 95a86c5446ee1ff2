/*
 * Counts its own m_8119_ calls, mirrors the count into the synched TICK_TIME entry and calls
 * m_146870_ when the count reaches 560. m_6673_ returns true for every damage source except those
 * whose m_19385_ is genericKill or outOfWorld. createAttributes starts from Mob.m_21552_ and sets
 * f_22279_ to 0.0 and f_22276_ to 1000000.0.
 */
package com.brirotix.roaring_knight.content.entity.custom;

import com.brirotix.roaring_knight.content.entity.ModEntities;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public class RoarBallEndEntity extends Monster {
    private static final EntityDataAccessor<Integer> TICK_TIME = SynchedEntityData.m_135353_(RoarBallEndEntity.class, EntityDataSerializers.f_135028_);

    /**
     * Plain counter that decides expiry; getTickTime does not read it but reads the synched copy
     * written through setTickTime.
     */
    private int tickTime = 0;

    public RoarBallEndEntity(EntityType<RoarBallEndEntity> type, Level world) {
        super(type, world);
        this.m_21557_(true);
        this.m_20242_(true);
    }

    public RoarBallEndEntity(Level level) {
        super(ModEntities.ROAR_BALL_END.get(), level);
        this.m_21557_(true);
        this.m_20242_(true);
    }

    @Override
    public boolean m_6673_(DamageSource source) {
        if (!source.m_19385_().equals("genericKill") && !source.m_19385_().equals("outOfWorld")) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        ++tickTime;
        setTickTime(tickTime);

        // Matched with ==, so m_146870_ runs on the 560th call only; the counter keeps rising
        // afterwards and never matches again.
        if (tickTime == 560) {
            this.m_146870_();
        }
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // TICK_TIME gets its starting value 0 here; setTickTime and getTickTime both depend on
        // this entry having been defined first.
        this.m_20088_().m_135372_(TICK_TIME, 0);
    }

    @Override
    public boolean m_6785_(double distanceToClosestPlayer) {
        return false;
    }

    public static AttributeSupplier.Builder createAttributes() {
        AttributeSupplier.Builder builder = Mob.m_21552_();
        builder = builder.m_22268_(Attributes.f_22279_, 0.0);
        builder = builder.m_22268_(Attributes.f_22276_, 1000000.0);
        return builder;
    }

    // Cannot be pushed
    @Override
    public void m_5997_(double x, double y, double z) {

    }

    public void setTickTime(int tickTime) {
        this.m_20088_().m_135381_(TICK_TIME, tickTime);
    }

    public int getTickTime() {
        return this.m_20088_().m_135370_(TICK_TIME);
    }
}
