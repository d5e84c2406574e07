package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;

/**
 * Special effects of a fragment container (SpecialEffectsController) under another name: Operation
 * is one operation on a fragment's view, FinalState the state its view ends in.
 */
public abstract class EffectsController {

    /** The state a fragment's view is put in. */
    public enum FinalState {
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
    public static class Operation {
        private final AppFragment fragment;
        private final FinalState finalState;

        public Operation(FinalState finalState, AppFragment fragment) {
            this.finalState = finalState;
            this.fragment = fragment;
        }

        public AppFragment getFragment() {
            return fragment;
        }

        public FinalState getFinalState() {
            return finalState;
        }
    }
}
