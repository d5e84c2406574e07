package runnables;

/** Work kept to be run later, e.g. when a transition ends. */
public interface DeferredRunnable extends Runnable {
}
