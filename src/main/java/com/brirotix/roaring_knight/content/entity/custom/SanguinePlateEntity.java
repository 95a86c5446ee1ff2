/*
 * An entity with no AI or gravity that cannot be pushed and is never despawned by distance. It
 * copies its tick count into synced data for clients and removes itself at tick 70. It takes
 * damage only from sources with message id "genericKill" or "outOfWorld".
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

public class SanguinePlateEntity extends Monster {
    private static final EntityDataAccessor<Integer> TICK_TIME = SynchedEntityData.m_135353_(SanguinePlateEntity.class, EntityDataSerializers.f_135028_);
    private int tickTime = 0;

    public SanguinePlateEntity(EntityType<SanguinePlateEntity> type, Level world) {
        super(type, world);
        // Turns off AI and gravity here only. Unlike the slash entities, this one does not reapply
        // gravity each tick.
        this.m_21557_(true);
        this.m_20242_(true);
    }

    public SanguinePlateEntity(Level level) {
        super(ModEntities.SANGUINE_PLATE.get(), level);
        this.m_21557_(true);
        this.m_20242_(true);
    }

    @Override
    public boolean m_6673_(DamageSource source) {
        // A true result means immune, so every other damage source is ignored.
        return !source.m_19385_().equals("genericKill") && 
               !source.m_19385_().equals("outOfWorld");
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        tickTime++;
        // Clients read the age through the synced copy. The entity is discarded when the local
        // count reaches exactly 70.
        this.setTickTime(tickTime);
        if (this.tickTime == 70) {
            this.m_146870_();
        }
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // The single int slot needs this default of 0 before any setter or getter can use it.
        this.m_20088_().m_135372_(TICK_TIME, 0);
    }

    @Override
    public boolean m_6785_(double distanceToClosestPlayer) {
        return false;
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Speed 0 and 1000000 max health, so it stays put and stays alive until its tick limit.
        AttributeSupplier.Builder builder = Mob.m_21552_();
        builder = builder.m_22268_(Attributes.f_22279_, 0.0);
        builder = builder.m_22268_(Attributes.f_22276_, 1000000.0);
        return builder;
    }


    public void setTickTime(int value) {
        this.m_20088_().m_135381_(TICK_TIME, Integer.valueOf(value));
    }
    
    public int getTickTime() {
        return this.m_20088_().m_135370_(TICK_TIME);
    }
    @Override
    public void m_5997_(double x, double y, double z) {
    }
}
