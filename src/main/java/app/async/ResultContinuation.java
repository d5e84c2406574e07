package app.async;

/** A step run on a finished result; what it returns is the next result's value. */
public interface ResultContinuation {
    Object processResult(AsyncResult task);
}
