/*
 * Runs a counter on every m_8119_ call, publishes it through the synched TICK_TIME entry for
 * readers of getTickTime, and calls m_146870_ once the count hits 180. Damage handling matches the
 * end ball: m_6673_ returns false only for genericKill and outOfWorld. createAttributes starts
 * from Mob.m_21552_ and sets two attributes.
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

public class RoarBallStartEntity extends Monster {
    private static final EntityDataAccessor<Integer> TICK_TIME = SynchedEntityData.m_135353_(RoarBallStartEntity.class, EntityDataSerializers.f_135028_);

    /**
     * Local count only; other code sees the value through TICK_TIME, never through this field.
     */
    private int tickTime = 0;

    public RoarBallStartEntity(EntityType<RoarBallStartEntity> type, Level world) {
        super(type, world);
        this.m_21557_(true);
        this.m_20242_(true);
    }

    public RoarBallStartEntity(Level level) {
        super(ModEntities.ROAR_BALL_START.get(), level);
        this.m_21557_(true);
        this.m_20242_(true);
    }

    @Override
    public boolean m_6673_(DamageSource source) {
        // Exact, case-sensitive string equality: only these two ids give false, and every other
        // source, including a null-free id with different casing, gives true.
        if(!source.m_19385_().equals("genericKill") && !source.m_19385_().equals("outOfWorld"))
        {
            return true;
        }
        else{
            return false;
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        ++tickTime;
        setTickTime(tickTime);

        // tickTime starts at 0 and is incremented before this test, so 180 means the 180th call;
        // the == test fires just that once.
        if(tickTime == 180){
            this.m_146870_();
        }
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Defines TICK_TIME with value 0 before setTickTime or getTickTime can touch it.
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

    public void setTickTime(int tickTime){
        this.m_20088_().m_135381_(TICK_TIME, tickTime);
    }

    public int getTickTime(){
        return this.m_20088_().m_135370_(TICK_TIME);
    }
}
