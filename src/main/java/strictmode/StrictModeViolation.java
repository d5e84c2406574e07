package strictmode;

import androidx.fragment.app.Fragment;

/** A fragment strict mode policy violation by a fragment. */
public class StrictModeViolation extends RuntimeException {
    public final Fragment fragment;

    public StrictModeViolation(Fragment fragment, String message) {
        super(message);
        this.fragment = fragment;
    }
}
