package app.compat;

import android.os.VibrationEffect;

/** The vibration the app gives as feedback: one 200 ms pulse at the device's default strength. */
public final class VibrationHelper {
    private VibrationHelper() {
    }

    public static VibrationEffect defaultEffect() {
        return VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE);
    }
}
