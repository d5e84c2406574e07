package util;

import androidx.core.math.MathUtils;

/** Number helpers; hands on to AndroidX's MathUtils. */
public final class MathHelper {
    private MathHelper() {
    }

    /** The value held within low..high. */
    public static int clamp(int value, int low, int high) {
        return MathUtils.clamp(value, low, high);
    }
}
