package app.contract;

/** A result an activity result contract gives at once, without starting an activity. */
public final class SyncResult {
    public final Object value;

    public SyncResult(Object value) {
        this.value = value;
    }
}
