// Stand-in for net.minecraft.network.syncher.EntityDataSerializer (host: Minecraft): the kind of a synced
// entity value; it makes accessors and copies values for the client copy.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
    /** createAccessor(id) */
    default EntityDataAccessor<T> m_135021_(int id) {
        return new EntityDataAccessor<>(id, this);
    }

    /** copy(value): values of the kinds used (Integer, Float, Boolean) are immutable. */
    default T m_7020_(T value) {
        return value;
    }
}
