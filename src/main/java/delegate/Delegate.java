package delegate;

/**
 * What an action bar hands back when a method channel handler asks it for a delegate
 * (TraceCompat.createDelegate); an action bar without one gives null.
 */
public interface Delegate {
}
