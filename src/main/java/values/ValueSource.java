package values;

/**
 * Holds the state the copied library branch of app.schedule2.ActionHandler (getRequest /
 * rejectRequest) works on; the served library keeps its own. Its callers only pass it on.
 */
public interface ValueSource {
}
