package common;

/** The values one animation frame is resolved from; one instance is reused for every frame. */
public final class AnimationParams {
    public final int kind;
    public float form;
    public float type;
    public Object cooldown;
    public Object cost;
    public float animationFrame;
    public float animationRawFrame;
    public float animationRate;

    public AnimationParams(int kind) {
        this.kind = kind;
    }
}
