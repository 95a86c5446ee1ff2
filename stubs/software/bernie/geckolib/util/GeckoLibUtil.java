// Stand-in for software.bernie.geckolib.util.GeckoLibUtil (host: GeckoLib); makes instance caches.
package software.bernie.geckolib.util;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animatable.instance.SingletonAnimatableInstanceCache;

public final class GeckoLibUtil {
    private GeckoLibUtil() {}

    /** An entity is one instance, so its cache holds a single manager. */
    public static AnimatableInstanceCache createInstanceCache(GeoAnimatable animatable) {
        // This stub always gives a singleton cache, while GeckoLib gives animatables other than
        // entities and block entities an instanced cache.
        return new SingletonAnimatableInstanceCache(animatable);
    }
}
