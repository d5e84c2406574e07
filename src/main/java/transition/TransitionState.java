package transition;

import runnables.DeferredRunnable;

/** A seek through a transition group: the group, where the seek is and what resets it to its start. */
public class TransitionState {
    public TransitionGroup group;
    public long playTime;
    public DeferredRunnable endRunnable;
}
