package values;

/**
 * Holds the state the copied library branch of app.schedule2.ActionHandler works on; the served
 * library keeps its own: getRequest gives the source it holds, rejectRequest refuses one.
 */
public interface ValueSupplier {
    ValueSource getRequest();

    void rejectRequest(ValueSource request);
}
