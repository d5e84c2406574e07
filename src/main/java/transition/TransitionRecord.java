package transition;

/** An end listener of a spring animation that seeks a transition: the seek it ends. */
public class TransitionRecord {
    public TransitionState state;
}
