// Stand-in for software.bernie.geckolib.cache.object.GeoBone (host: GeckoLib); a bone that remembers its transform for the frame.
package software.bernie.geckolib.cache.object;

import net.minecraft.client.FrameRecord;
import software.bernie.geckolib.core.animatable.model.CoreGeoBone;

public class GeoBone implements CoreGeoBone {
    private final String name;
    /**
     * Unlike GeckoLib's bone, this keeps no position and no X rotation.
     */
    private float rotY, rotZ;
    private float scaleX = 1, scaleY = 1, scaleZ = 1;

    public GeoBone(String name) {
        this.name = name;
    }

    public void setRotY(float value) { rotY = value; }
    public void setRotZ(float value) { rotZ = value; }
    public void setScaleX(float value) { scaleX = value; }
    public void setScaleY(float value) { scaleY = value; }
    public void setScaleZ(float value) { scaleZ = value; }

    /** Host: back to the rest pose. */
    public void reset() {
        rotY = rotZ = 0;
        scaleX = scaleY = scaleZ = 1;
    }

    /** Host: whether the bone is out of its rest pose. */
    public boolean moved() {
        return rotY != 0 || rotZ != 0 || scaleX != 1 || scaleY != 1 || scaleZ != 1;
    }

    /** e.g. "root(rotY 1.57 rotZ 0.52)" or "hit(scale 0)". */
    @Override
    public String toString() {
        StringBuilder s = new StringBuilder(name).append('(');
        if (rotY != 0) s.append("rotY ").append(FrameRecord.num(rotY)).append(' ');
        if (rotZ != 0) s.append("rotZ ").append(FrameRecord.num(rotZ)).append(' ');
        if (scaleX != 1 || scaleY != 1 || scaleZ != 1) {
            s.append("scale ").append(scaleX == scaleY && scaleY == scaleZ ? FrameRecord.num(scaleX)
                    : FrameRecord.num(scaleX) + "," + FrameRecord.num(scaleY) + "," + FrameRecord.num(scaleZ));
        }
        return s.toString().trim() + ")";
    }
}
