// Stand-in for software.bernie.geckolib.core.animation.AnimationController (host: GeckoLib); asks its handler each frame which animation to play.
package software.bernie.geckolib.core.animation;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.object.PlayState;

public class AnimationController<T extends GeoAnimatable> {
    private final AnimationStateHandler<T> handler;
    private RawAnimation currentAnimation;
    private boolean playing;

    /** The keyframes are not played, so the name and the transition length are not kept. */
    public AnimationController(T animatable, String name, int transitionTickTime, AnimationStateHandler<T> handler) {
        this.handler = handler;
    }

    /** Plays this animation (an empty or null one stops the controller). */
    public void setAnimation(RawAnimation animation) {
        playing = animation != null && animation.firstName() != null;
        if (playing) currentAnimation = animation;
    }

    /** Host: one frame: the handler runs; STOP stops the animation. */
    public void process(AnimationState<T> state) {
        state.withController(this);
        if (handler.handle(state) == PlayState.STOP) playing = false;
    }

    /** Host: the first stage of the animation playing, or null. */
    public String playingName() {
        return playing ? currentAnimation.firstName() : null;
    }

    @FunctionalInterface
    public interface AnimationStateHandler<A extends GeoAnimatable> {
        PlayState handle(AnimationState<A> state);
    }
}
