package utils;

import android.graphics.Matrix;
import android.graphics.Path;

import com.airbnb.lottie.utils.Utils;

/** Path helpers of the animations, handing on to the animation library's own. */
public final class PathUtils {

    /** A matrix shared by the path operations of the main thread. */
    public static final Matrix sharedMatrix = new Matrix();

    private PathUtils() {
    }

    /** Trims the path to start..end (fractions of its length), shifted by offset (in turns). */
    public static void applyTrimPath(Path path, float start, float end, float offset) {
        Utils.applyTrimPathIfNeeded(path, start, end, offset);
    }
}
