// Stand-in for net.minecraft.world.entity.item.ItemEntity (host: Minecraft): a dropped stack that
// falls to the floor and lies there.
package net.minecraft.world.entity.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ItemEntity extends Entity {
    public static final EntityType<ItemEntity> TYPE = new EntityType<>((type, level) -> null, MobCategory.MISC, 0.25F, 0.25F,
            ResourceLocation.withDefaultNamespace("item"));
    private final ItemStack stack;

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        super(TYPE, level);
        this.stack = stack;
        this.m_6034_(x, y, z);
    }

    public ItemStack m_32055_() {
        return this.stack;
    }

    /** Glowing is only drawn, and the host draws no outlines. */
    public void m_146915_(boolean glowing) {
    }

    /** Dropped items never despawn in the host, so a longer life changes nothing. */
    public void m_32064_() {
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Only gravity and drag apply; Minecraft's item entity also merges nearby stacks and ages
        // toward despawn.
        Vec3 motion = this.m_20184_().m_82520_(0.0, -0.04, 0.0);
        this.m_20256_(motion);
        this.move(motion);
        this.m_20256_(this.m_20184_().m_82490_(0.98));
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    protected void m_7378_(CompoundTag compound) {
    }

    @Override
    protected void m_7380_(CompoundTag compound) {
    }

    @Override
    public String toString() {
        return super.toString() + "[" + this.stack + "]";
    }
}
