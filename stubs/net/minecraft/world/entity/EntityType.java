// Stand-in for net.minecraft.world.entity.EntityType (host: Minecraft): a factory with a size,
// named by its registry id.
package net.minecraft.world.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class EntityType<T extends Entity> {
    private final EntityFactory<T> factory;
    private final float width;
    private final float height;
    private final ResourceLocation hostId;

    public EntityType(EntityFactory<T> factory, MobCategory category, float width, float height) {
        this(factory, category, width, height, null);
    }

    /** A type of the host's own (player, item), known by a fixed id rather than the registry. */
    public EntityType(EntityFactory<T> factory, MobCategory category, float width, float height, ResourceLocation hostId) {
        // The category is not stored, unlike the real type, which keeps it.
        this.factory = factory;
        this.width = width;
        this.height = height;
        this.hostId = hostId;
    }

    public T m_20615_(Level level) {
        return this.factory.m_20721_(this, level);
    }

    public float getWidth() {
        return this.width;
    }

    public float getHeight() {
        return this.height;
    }

    public ResourceLocation getId() {
        return this.hostId != null ? this.hostId : ForgeRegistries.ENTITY_TYPES.getKey(this);
    }

    public String m_20675_() {
        ResourceLocation id = this.getId();
        return id == null ? "entity.unregistered" : "entity." + id.m_135827_() + "." + id.m_135815_();
    }

    @Override
    public String toString() {
        return String.valueOf(this.getId());
    }

    public interface EntityFactory<T extends Entity> {
        T m_20721_(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private float width = 0.6F;
        private float height = 1.8F;

        private Builder(EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }

        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory, category);
        }

        public Builder<T> m_20699_(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * The name is unused here; the real build uses it for a data-fixer type lookup.
         */
        public EntityType<T> m_20712_(String name) {
            return new EntityType<>(this.factory, this.category, this.width, this.height);
        }
    }
}
