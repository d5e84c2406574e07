package app.animation2;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import interpolation.InterpolationCurve;
import io.realm.j_2;

/**
 * Utility methods and constants for Interpolator
 */

public abstract class InterpolatorUtils {

    /**
     * These interpolators are shared static instances, so every caller uses the same objects.
     */
    public static final LinearInterpolator linearInterpolator = new LinearInterpolator();
    public static final InterpolationCurve fastOutSlowInInterpolator = new InterpolationCurve(1);
    public static final InterpolationCurve linearOutSlowInInterpolator = new InterpolationCurve(0);
    public static final InterpolationCurve fastOutLinearInInterpolator = new InterpolationCurve(InterpolationCurve.MODE_FAST_OUT_LINEAR_IN);
    public static final DecelerateInterpolator decelerateInterpolator= new DecelerateInterpolator();

    /**
     * Linear interpolation between {@code startValue} and {@code endValue} by {@code fraction}.
     */
    public static float lerp(float startValue, float endValue, float fraction) {
        return j_2.a(endValue, startValue, fraction, startValue);
    }

    /**
     * Interpolates between {@code startValue} and {@code endValue}, holding the end values
     * outside the range {@code startFraction}..{@code endFraction}.
     */
    public static float interpolateClamped(float startValue, float endValue, float startFraction, float endFraction, float fraction) {
        // When the fractions are equal or reversed, one of the first two branches always returns,
        // so the division below never divides by zero or a negative span.
        if (fraction <= startFraction) {
            return startValue;
        } else if (fraction >= endFraction) {
            return endValue;
        } else {
            // Example: values 0..100 over fractions 0.2..0.6 at fraction 0.4 passes local fraction
            // 0.5 to lerp.
            return lerp(startValue, endValue, (fraction - startFraction) / (endFraction - startFraction));
        }
    }

    /**
     * Rounds the offset, not the sum: a=10, b=20, t=0.25 gives 10 + round(2.5) = 13.
     */
    public static int lerpInt(int a, float t, int b) {
        return a + Math.round(t * (b - a));
    }

}
