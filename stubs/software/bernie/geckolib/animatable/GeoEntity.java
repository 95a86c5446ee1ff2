// Stand-in for software.bernie.geckolib.animatable.GeoEntity (host: GeckoLib); an entity animated by GeckoLib.
package software.bernie.geckolib.animatable;

public interface GeoEntity extends software.bernie.geckolib.core.animatable.GeoAnimatable {
}
