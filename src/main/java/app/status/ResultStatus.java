package app.status;

/** Outcome of a finished payment or booking step: the constants of a payment result, in order. */
public enum ResultStatus {
    SUCCESS,
    FAILED,
    ABORTED
}
