// Stand-in for software.bernie.geckolib.core.animation.AnimatableManager (host: GeckoLib); the controllers of one animatable instance.
package software.bernie.geckolib.core.animation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.client.Minecraft;
import software.bernie.geckolib.core.animatable.GeoAnimatable;

public class AnimatableManager<T extends GeoAnimatable> {
    private final List<AnimationController<T>> controllers = new ArrayList<>();
    private double firstTickTime = -1;

    @SuppressWarnings("unchecked")
    public AnimatableManager(GeoAnimatable animatable) {
        ControllerRegistrar registrar = new ControllerRegistrar();
        animatable.registerControllers(registrar);
        for (AnimationController<?> controller : registrar.controllers) controllers.add((AnimationController<T>) controller);
    }

    /** Host: the controllers, in registration order. */
    public List<AnimationController<T>> controllers() {
        return Collections.unmodifiableList(controllers);
    }

    /** Host: client ticks since this instance was first animated (0 on its first frame). */
    public double animationTick(float partialTick) {
        double now = Minecraft.m_91087_().frames() + partialTick;
        if (firstTickTime < 0) firstTickTime = now;
        return now - firstTickTime;
    }

    /** Collects the controllers an animatable registers. */
    public static final class ControllerRegistrar {
        private final List<AnimationController<?>> controllers = new ArrayList<>();

        public ControllerRegistrar add(AnimationController<?>... controllers) {
            Collections.addAll(this.controllers, controllers);
            return this;
        }
    }
}
