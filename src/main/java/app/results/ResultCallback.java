package app.results;

/** Gets the result of a launched activity (or of a contract that answered at once). */
public interface ResultCallback {
    void onResult(Object result);
}
