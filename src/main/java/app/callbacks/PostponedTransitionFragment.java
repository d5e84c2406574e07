package app.callbacks;

/**
 * Holds the state the copied library branch of DispatchRunnable (its default kind) works on; the
 * served library keeps its own. W is the pending transition state the branch checks, and F starts
 * the postponed enter transition.
 */
public class PostponedTransitionFragment extends androidx.fragment.app.AppFragment {

    public Object W;

    public void F() {
        startPostponedEnterTransition();
    }
}
