// Stand-in for software.bernie.geckolib.renderer.GeoRenderer (host: GeckoLib); what every GeckoLib renderer offers.
package software.bernie.geckolib.renderer;

import software.bernie.geckolib.core.object.Color;

public interface GeoRenderer<T extends software.bernie.geckolib.core.animatable.GeoAnimatable> {
    /** The colour the model is tinted with. */
    default Color getRenderColor(T animatable, float partialTick, int packedLight) {
        return Color.WHITE;
    }
}
