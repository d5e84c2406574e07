package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;

/**
 * Special effects of a fragment container (SpecialEffectsController) under another name: b_2 is
 * one operation on a fragment's view, c_2 the state its view ends in.
 */
public abstract class s0_2 {

    /** The state a fragment's view is put in. */
    public enum c_2 {
        REMOVED,
        VISIBLE,
        GONE,
        INVISIBLE;

        public void applyState(View view, ViewGroup container) {
            switch (this) {
                case REMOVED:
                    ViewGroup parent = (ViewGroup) view.getParent();
                    if (parent != null) {
                        parent.removeView(view);
                    }
                    break;
                case VISIBLE:
                    if (view.getParent() == null) {
                        container.addView(view);
                    }
                    view.setVisibility(View.VISIBLE);
                    break;
                case GONE:
                    view.setVisibility(View.GONE);
                    break;
                case INVISIBLE:
                    view.setVisibility(View.INVISIBLE);
                    break;
            }
        }
    }

    /** One operation: a fragment and the state its view ends in. */
    public static class b_2 {
        private final v_2 fragment;
        private final c_2 finalState;

        public b_2(c_2 finalState, v_2 fragment) {
            this.finalState = finalState;
            this.fragment = fragment;
        }

        public v_2 getFragment() {
            return fragment;
        }

        public c_2 getFinalState() {
            return finalState;
        }
    }
}
