package results;

/** Takes a result nobody needs. */
public interface ResultSink {
    void ignoreResult(Object result);
}
