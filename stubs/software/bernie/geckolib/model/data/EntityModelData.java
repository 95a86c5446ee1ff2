// Stand-in for software.bernie.geckolib.model.data.EntityModelData (host: GeckoLib); only the members the mod calls.
package software.bernie.geckolib.model.data;

public record EntityModelData(boolean isSitting, boolean isChild, float netHeadYaw, float headPitch) {
}
