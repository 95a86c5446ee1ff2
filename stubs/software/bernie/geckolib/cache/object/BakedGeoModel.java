// Stand-in for software.bernie.geckolib.cache.object.BakedGeoModel (host: GeckoLib); a geo model, known by its resource (the geometry is not read).
package software.bernie.geckolib.cache.object;

import net.minecraft.resources.ResourceLocation;

public class BakedGeoModel {
    private final ResourceLocation resource;

    public BakedGeoModel(ResourceLocation resource) {
        this.resource = resource;
    }

    @Override
    public String toString() {
        return resource.toString();
    }
}
