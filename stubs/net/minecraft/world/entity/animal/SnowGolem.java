// Stand-in for net.minecraft.world.entity.animal.SnowGolem (host: Minecraft): only named as a target
// class; the flat world spawns none.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public abstract class SnowGolem extends PathfinderMob {
    protected SnowGolem(EntityType<? extends SnowGolem> type, Level level) {
        super(type, level);
    }
}
