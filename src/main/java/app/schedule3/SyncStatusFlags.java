package app.schedule3;

/**
 * Holds two sync state flags. Both start false until set.
 */
public final class SyncStatusFlags {
    public boolean syncFinished;
    public boolean syncStarted;
    /** Set once the booked list, or the booking history, has been loaded. */
    public boolean bookedLoaded;
    public boolean historyLoaded;
}
