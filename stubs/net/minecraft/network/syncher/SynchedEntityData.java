// Stand-in for net.minecraft.network.syncher.SynchedEntityData (host: Minecraft): an entity's synced values,
// keyed by accessor ids that are numbered per class hierarchy as vanilla does.
package net.minecraft.network.syncher;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import net.minecraft.world.entity.Entity;

public class SynchedEntityData {
    private static final Map<Class<?>, Integer> ENTITY_ID_POOL = new HashMap<>();
    private static final int MAX_ID_VALUE = 254;

    private final Entity entity;
    private final Map<EntityDataAccessor<?>, Object> values = new TreeMap<>((a, b) -> Integer.compare(a.m_135015_(), b.m_135015_()));

    public SynchedEntityData(Entity entity) {
        this.entity = entity;
    }

    /**
     * defineId(class, serializer): the next id of the class; a subclass continues after the last id of its
     * nearest superclass that defined any.
     */
    public static <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> clazz, EntityDataSerializer<T> serializer) {
        synchronized (ENTITY_ID_POOL) {
            int id;
            if (ENTITY_ID_POOL.containsKey(clazz)) {
                id = ENTITY_ID_POOL.get(clazz) + 1;
            } else {
                id = 0;
                Class<?> c = clazz;
                while (c != Entity.class && c != null) {
                    c = c.getSuperclass();
                    if (ENTITY_ID_POOL.containsKey(c)) {
                        id = ENTITY_ID_POOL.get(c) + 1;
                        break;
                    }
                }
            }
            if (id > MAX_ID_VALUE) {
                throw new IllegalArgumentException("Data value id is too big with " + id + "! (Max is " + MAX_ID_VALUE + ")");
            }
            ENTITY_ID_POOL.put(clazz, id);
            return serializer.m_135021_(id);
        }
    }

    /** define(accessor, value): adds the value; an id may be defined only once. */
    public <T> void m_135372_(EntityDataAccessor<T> accessor, T value) {
        int id = accessor.m_135015_();
        if (id > MAX_ID_VALUE) {
            throw new IllegalArgumentException("Data value id is too big with " + id + "! (Max is " + MAX_ID_VALUE + ")");
        }
        if (values.containsKey(accessor)) {
            throw new IllegalArgumentException("Duplicate id value for " + id + "!");
        }
        values.put(accessor, value);
    }

    /** get(accessor) */
    @SuppressWarnings("unchecked")
    public <T> T m_135370_(EntityDataAccessor<T> accessor) {
        if (!values.containsKey(accessor)) {
            throw new IllegalArgumentException("Could not find data item " + accessor + " for entity " + entity);
        }
        return (T) values.get(accessor);
    }

    /** set(accessor, value): the value must have been defined. */
    public <T> void m_135381_(EntityDataAccessor<T> accessor, T value) {
        if (!values.containsKey(accessor)) {
            throw new IllegalArgumentException("Could not find data item " + accessor + " for entity " + entity);
        }
        // Unlike the game, no dirty flag is set and the entity's onSyncedDataUpdated is never
        // called.
        values.put(accessor, value);
    }

    /** Host: every accessor defined here, by id. */
    public Set<EntityDataAccessor<?>> accessors() {
        return Collections.unmodifiableSet(values.keySet());
    }

    /** Host: copies every value defined in other into this (defining the ones missing), as a client sync would. */
    @SuppressWarnings("unchecked")
    public void copyFrom(SynchedEntityData other) {
        for (Map.Entry<EntityDataAccessor<?>, Object> e : other.values.entrySet()) {
            EntityDataAccessor<Object> accessor = (EntityDataAccessor<Object>) e.getKey();
            values.put(accessor, accessor.m_135016_().m_7020_(e.getValue()));
        }
    }
}
