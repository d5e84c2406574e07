package state;

import android.view.View;

/** Hands an enabled state on to the view it holds. */
public final class StateRelay {
    public final View target;

    public StateRelay(View target) {
        this.target = target;
    }
}
