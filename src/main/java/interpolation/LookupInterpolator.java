/*
 * Maps animation progress in (0, 1) onto an evenly spaced sample table supplied through the
 * constructor, returning exactly 0 or 1 outside that range; the table needs at least two entries.
 */
package interpolation;

import android.view.animation.Interpolator;

import io.realm.j_2;

public abstract class LookupInterpolator implements Interpolator {
    public final float[] values;
    public final float step;

    public LookupInterpolator(float[] values) {
        this.values = values;
        this.step = 1.0f / (values.length - 1);
    }

    @Override
    public final float getInterpolation(float input) {
        if (input >= 1.0f) {
            return 1.0f;
        }
        if (input <= 0.0f) {
            return 0.0f;
        }
        float[] values = this.values;
        // Picks the segment and clamps it so min + 1 stays in the table; e.g. five samples, input
        // 0.6: min = 2, fraction (0.6 - 0.5) / 0.25 = 0.4.
        int min = Math.min((int) ((values.length - 1) * input), values.length - 2);
        float step = this.step;
        float start = values[min];
        return j_2.a(values[min + 1], start, (input - min * step) / step, start);
    }
}
