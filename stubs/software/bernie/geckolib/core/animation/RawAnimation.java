// Stand-in for software.bernie.geckolib.core.animation.RawAnimation (host: GeckoLib); a list of named animation stages.
package software.bernie.geckolib.core.animation;

import java.util.ArrayList;
import java.util.List;

public final class RawAnimation {
    private record Stage(String name, String loop) {}

    private final List<Stage> stages = new ArrayList<>();

    private RawAnimation() {}

    public static RawAnimation begin() {
        return new RawAnimation();
    }

    /** Plays the named animation once and holds its last frame. */
    public RawAnimation thenPlayAndHold(String animationName) {
        stages.add(new Stage(animationName, "hold_on_last_frame"));
        return this;
    }

    /** Host: the name of the first stage, or null when there is none. */
    public String firstName() {
        return stages.isEmpty() ? null : stages.get(0).name();
    }
}
