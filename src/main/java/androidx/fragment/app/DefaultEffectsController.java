package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * The default special effects of a fragment container (DefaultSpecialEffectsController) under
 * another name: it puts each operation's view into its final state. TransitionGroup is a set of
 * transitions, TransitionInfo one transition of an operation.
 */
public class DefaultEffectsController extends EffectsController {
    public final ViewGroup container;

    public DefaultEffectsController(ViewGroup container) {
        this.container = container;
    }

    public final void applyContainerChangesToOperation$fragment_release(EffectsController.Operation operation) {
        View view = operation.getFragment().createdView;
        if (view != null) {
            operation.getFinalState().applyState(view, container);
        }
    }

    /** The transitions run together for a group of operations. */
    public static final class TransitionGroup {
        private final List<TransitionInfo> transitionInfos;

        public TransitionGroup(List<TransitionInfo> transitionInfos) {
            this.transitionInfos = transitionInfos;
        }

        public List<TransitionInfo> getTransitionInfos() {
            return transitionInfos;
        }
    }

    /** The transition of one operation. */
    public static final class TransitionInfo {
        private final EffectsController.Operation operation;

        public TransitionInfo(EffectsController.Operation operation) {
            this.operation = operation;
        }

        public EffectsController.Operation getOperation() {
            return operation;
        }
    }
}
