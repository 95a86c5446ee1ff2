// Stand-in for net.minecraft.world.damagesource.DamageSource (host: Minecraft): a kind of damage
// with the entity that dealt it directly and the one behind it.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final DamageType type;
    private final Entity directEntity;
    private final Entity causingEntity;

    public DamageSource(DamageType type, Entity directEntity, Entity causingEntity) {
        this.type = type;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    public boolean m_276093_(DamageType type) {
        return this.type == type;
    }

    public String m_19385_() {
        return this.type.f_268677_();
    }

    public Entity m_7640_() {
        return this.directEntity;
    }

    public Entity m_7639_() {
        return this.causingEntity;
    }
}
