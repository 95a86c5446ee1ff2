// Stand-in for software.bernie.geckolib.model.GeoModel (host: GeckoLib); names a model's resources and moves its bones each frame.
package software.bernie.geckolib.model;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationProcessor;
import software.bernie.geckolib.core.animation.AnimationState;

public abstract class GeoModel<T extends GeoAnimatable> {
    private final AnimationProcessor<T> processor = new AnimationProcessor<>();

    public abstract ResourceLocation getModelResource(T animatable);

    public abstract ResourceLocation getTextureResource(T animatable);

    public abstract ResourceLocation getAnimationResource(T animatable);

    public RenderType getRenderType(T animatable, ResourceLocation texture) {
        return RenderType.m_110458_(texture);
    }

    /** Runs after the animation each frame; the place to move bones by hand. */
    public void setCustomAnimations(T animatable, long instanceId, AnimationState<T> animationState) {
    }

    public AnimationProcessor<T> getAnimationProcessor() {
        return processor;
    }

    /** Host: one frame: bones back to rest, every controller's handler runs, then setCustomAnimations. */
    public void handleAnimations(T animatable, long instanceId, AnimationState<T> state, AnimatableManager<T> manager) {
        processor.resetBones();
        for (AnimationController<T> controller : manager.controllers()) controller.process(state);
        setCustomAnimations(animatable, instanceId, state);
    }
}
