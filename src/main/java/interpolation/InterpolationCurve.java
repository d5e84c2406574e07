package interpolation;

/**
 * One of the three standard easing curves, sampled into a lookup table: mode 0 linear-out-slow-in
 * (cubic Bezier 0, 0, 0.2, 1), mode 1 fast-out-slow-in (0.4, 0, 0.2, 1), mode 2 fast-out-linear-in
 * (0.4, 0, 1, 1).
 */
public class InterpolationCurve extends LookupInterpolator {
    private static final int MODE_LINEAR_OUT_SLOW_IN = 0;
    private static final int MODE_FAST_OUT_SLOW_IN = 1;
    public static final int MODE_FAST_OUT_LINEAR_IN = 2;

    private static final int SAMPLES = 201;

    public final int mode;

    public InterpolationCurve(int mode) {
        super(samples(mode));
        this.mode = mode;
    }

    private static float[] samples(int mode) {
        switch (mode) {
            case MODE_LINEAR_OUT_SLOW_IN:
                return sampleBezier(0f, 0f, 0.2f, 1f);
            case MODE_FAST_OUT_SLOW_IN:
                return sampleBezier(0.4f, 0f, 0.2f, 1f);
            default:
                return sampleBezier(0.4f, 0f, 1f, 1f);
        }
    }

    /** The curve's y at SAMPLES evenly spaced x from 0 to 1. */
    private static float[] sampleBezier(float x1, float y1, float x2, float y2) {
        float[] values = new float[SAMPLES];
        for (int i = 0; i < SAMPLES; i++) {
            double x = (double) i / (SAMPLES - 1);
            // x(t) rises with t, so t is found by bisection.
            double low = 0, high = 1, t = x;
            for (int step = 0; step < 40; step++) {
                t = (low + high) / 2;
                if (bezier(t, x1, x2) < x) {
                    low = t;
                } else {
                    high = t;
                }
            }
            values[i] = (float) bezier(t, y1, y2);
        }
        return values;
    }

    private static double bezier(double t, double p1, double p2) {
        double u = 1 - t;
        return 3 * u * u * t * p1 + 3 * u * t * t * p2 + t * t * t;
    }
}
