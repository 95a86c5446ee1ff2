// Stand-in for software.bernie.geckolib.core.animation.AnimationProcessor (host: GeckoLib); the bones a model's animation moves.
package software.bernie.geckolib.core.animation;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animatable.model.CoreGeoBone;

public class AnimationProcessor<T extends GeoAnimatable> {
    private final Map<String, GeoBone> bones = new LinkedHashMap<>();

    /** The named bone; the geometry is not loaded, so a bone is made on first use and kept. */
    public CoreGeoBone getBone(String boneName) {
        // GeckoLib gives null for a bone the model lacks; this never does.
        return bones.computeIfAbsent(boneName, GeoBone::new);
    }

    /** Host: every bone back to its rest pose (done before each frame's animation). */
    public void resetBones() {
        bones.values().forEach(GeoBone::reset);
    }

    /** Host: the bones moved this frame, e.g. "root(rotY 1.57) hit(scale 0)". */
    public String describeMoved() {
        List<String> moved = new ArrayList<>();
        for (GeoBone bone : bones.values()) if (bone.moved()) moved.add(bone.toString());
        return String.join(" ", moved);
    }
}
