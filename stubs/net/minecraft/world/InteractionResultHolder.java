// Stand-in for net.minecraft.world.InteractionResultHolder (host: Minecraft): an interaction result with an object
// (the item stack after use).
package net.minecraft.world;

public class InteractionResultHolder<T> {
    private final InteractionResult result;
    private final T object;

    public InteractionResultHolder(InteractionResult result, T object) {
        this.result = result;
        this.object = object;
    }

    /** pass(object) */
    public static <T> InteractionResultHolder<T> m_19098_(T object) {
        return new InteractionResultHolder<>(InteractionResult.PASS, object);
    }

    /** getObject() */
    public T m_19095_() {
        return object;
    }
}
