// Stand-in for net.minecraftforge.common.ForgeSpawnEggItem (host: Forge): a spawn egg whose
// entity type is resolved late; used on a block, it puts the entity on the clicked top face.
package net.minecraftforge.common;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

public class ForgeSpawnEggItem extends Item {
    private final Supplier<? extends EntityType<? extends Mob>> type;

    public ForgeSpawnEggItem(Supplier<? extends EntityType<? extends Mob>> type, int backgroundColor,
            int highlightColor, Properties properties) {
        super(properties);
        this.type = type;
    }

    public EntityType<?> m_43228_() {
        return this.type.get();
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();
        if (level.f_46443_) {
            return InteractionResult.SUCCESS;
        }
        // This stub always spawns the mob above the clicked block, unlike Forge, which uses the
        // clicked face and lets the egg change a spawner.
        BlockPos pos = context.m_8083_().m_7494_();
        Entity entity = this.m_43228_().m_20615_(level);
        if (entity == null) {
            return InteractionResult.PASS;
        }
        entity.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
        level.m_7967_(entity);
        context.m_43722_().m_41774_(1);
        return InteractionResult.CONSUME;
    }
}
