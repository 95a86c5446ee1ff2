// Stand-in for software.bernie.geckolib.model.DefaultedEntityGeoModel (host: GeckoLib); resource paths built from one name under "entity".
package software.bernie.geckolib.model;

import net.minecraft.resources.ResourceLocation;

/**
 * Lacks GeckoLib's constructor that takes a turnsHead flag and turns the head bone toward where
 * the entity looks.
 */
public class DefaultedEntityGeoModel<T extends net.minecraft.world.entity.Entity & software.bernie.geckolib.core.animatable.GeoAnimatable> extends GeoModel<T> {
    private final ResourceLocation model;
    private final ResourceLocation texture;
    private final ResourceLocation animation;

    /** ns:name gives geo/entity/name.geo.json, textures/entity/name.png and animations/entity/name.animation.json. */
    public DefaultedEntityGeoModel(ResourceLocation assetSubpath) {
        String[] id = net.minecraft.client.FrameRecord.split(assetSubpath);
        this.model = ResourceLocation.fromNamespaceAndPath(id[0], "geo/entity/" + id[1] + ".geo.json");
        this.texture = ResourceLocation.fromNamespaceAndPath(id[0], "textures/entity/" + id[1] + ".png");
        this.animation = ResourceLocation.fromNamespaceAndPath(id[0], "animations/entity/" + id[1] + ".animation.json");
    }

    @Override
    public ResourceLocation getModelResource(T animatable) {
        return model;
    }

    @Override
    public ResourceLocation getTextureResource(T animatable) {
        return texture;
    }

    @Override
    public ResourceLocation getAnimationResource(T animatable) {
        return animation;
    }
}
