package animation2;

import androidx.dynamicanimation.animation.FloatPropertyCompat;

import java.util.ArrayList;

/**
 * Holds the state the copied library branch of AnimationFrameCallback works on: a spring animation
 * of one float property of a target. The served androidx SpringAnimation (final, with
 * package-private state) keeps its own.
 */
public class DynamicAnimation {
    public final Object target;
    public final FloatPropertyCompat property;
    public SpringForce spring;
    public float value;
    public float velocity;
    public float pendingTarget = Float.MAX_VALUE;
    public float minValue = -Float.MAX_VALUE;
    public float maxValue = Float.MAX_VALUE;
    public long lastUpdateTime;
    public boolean running;
    public boolean started;
    public final ArrayList endActions = new ArrayList();

    public <K> DynamicAnimation(K target, FloatPropertyCompat<K> property) {
        this.target = target;
        this.property = property;
    }

    /** Sets the animated property of the target to value. */
    public void setPropertyValue(float value) {
        property.setValue(target, value);
    }
}
