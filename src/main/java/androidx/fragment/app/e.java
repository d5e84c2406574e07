package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * The default special effects of a fragment container (DefaultSpecialEffectsController) under
 * another name: it puts each operation's view into its final state. e_2 is a set of transitions,
 * f_2 one transition of an operation.
 */
public class e extends s0_2 {
    public final ViewGroup container;

    public e(ViewGroup container) {
        this.container = container;
    }

    public final void applyContainerChangesToOperation$fragment_release(s0_2.b_2 operation) {
        View view = operation.getFragment().T;
        if (view != null) {
            operation.getFinalState().applyState(view, container);
        }
    }

    /** The transitions run together for a group of operations. */
    public static final class e_2 {
        private final List<f_2> transitionInfos;

        public e_2(List<f_2> transitionInfos) {
            this.transitionInfos = transitionInfos;
        }

        public List<f_2> getTransitionInfos() {
            return transitionInfos;
        }
    }

    /** The transition of one operation. */
    public static final class f_2 {
        private final s0_2.b_2 operation;

        public f_2(s0_2.b_2 operation) {
            this.operation = operation;
        }

        public s0_2.b_2 getOperation() {
            return operation;
        }
    }
}
