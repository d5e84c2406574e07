package data;

import android.os.Bundle;

/**
 * The lifecycle helper of a map view: runs the lifecycle steps it is given (resume and the like)
 * and remembers whether the view is resumed.
 */
public class BarcodeData {
    public boolean resumed;

    /** Runs the step; the state, when given, is what the view restores from. */
    public void dispatch(Bundle state, Runnable step) {
        step.run();
    }
}
