package transition;

import app.dispatch.TabConfigurator;

import java.util.ArrayList;

/**
 * Holds the state the copied library branch of AnimationFrameCallback works on (a transition and
 * the one it was cloned from); the served androidx transition library keeps its own.
 */
public class TransitionNode {
    /** The transition this one was cloned from, or null. */
    public TransitionNode parentLink;
    public final ArrayList<Listener> listeners = new ArrayList<>();

    /** Hears the events of a transition. */
    public interface Listener {
        void onEvent(TransitionNode source, TabConfigurator event, boolean reversed);
    }

    /** Tells this node's listeners that source had the event. */
    public void dispatch(TransitionNode source, TabConfigurator event, boolean reversed) {
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onEvent(source, event, reversed);
        }
    }
}
