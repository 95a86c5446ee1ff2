// Stand-in for software.bernie.geckolib.core.animation.AnimationState (host: GeckoLib); what a handler and the model see for one frame.
package software.bernie.geckolib.core.animation;

import java.util.HashMap;
import java.util.Map;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.object.DataTicket;

/**
 * Stores the partial tick but gives no getter for it, and lacks GeckoLib's own queries such as
 * getPartialTick and isMoving.
 */
public class AnimationState<T extends GeoAnimatable> {
    private final T animatable;
    private final float partialTick;
    private final double animationTick;
    private final Map<DataTicket<?>, Object> data = new HashMap<>();
    private AnimationController<T> controller;

    public AnimationState(T animatable, float partialTick, double animationTick) {
        this.animatable = animatable;
        this.partialTick = partialTick;
        this.animationTick = animationTick;
    }

    public AnimationController<T> getController() {
        return controller;
    }

    /** Ticks since the animatable was first animated. */
    public double getAnimationTick() {
        return animationTick;
    }

    @SuppressWarnings("unchecked")
    public <D> D getData(DataTicket<D> ticket) {
        return (D) data.get(ticket);
    }

    /** Host. */
    public <D> void setData(DataTicket<D> ticket, D value) {
        data.put(ticket, value);
    }

    void withController(AnimationController<T> controller) {
        this.controller = controller;
    }
}
