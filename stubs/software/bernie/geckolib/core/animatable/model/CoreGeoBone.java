// Stand-in for software.bernie.geckolib.core.animatable.model.CoreGeoBone (host: GeckoLib); a model bone's rotation (radians) and scale.
package software.bernie.geckolib.core.animatable.model;

public interface CoreGeoBone {
    void setRotY(float value);

    void setRotZ(float value);

    void setScaleX(float value);

    void setScaleY(float value);

    void setScaleZ(float value);
}
