package app.locks;

/**
 * Completes a session step once: while pending it may be completed with a code; after that it is
 * no longer pending. Callers check and complete under LOCK.
 */
public class SessionLockHandler {
    public static final Object LOCK = new Object();

    private boolean pending = true;
    public int resultCode;

    public boolean isPending() {
        return pending;
    }

    public void complete(int resultCode) {
        this.resultCode = resultCode;
        this.pending = false;
    }
}
