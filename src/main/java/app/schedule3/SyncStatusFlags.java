package app.schedule3;

/**
 * Holds two sync state flags. Both start false until set.
 */
public final class SyncStatusFlags {
    public boolean syncFinished;
    public boolean syncStarted;
}
