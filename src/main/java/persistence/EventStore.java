package persistence;

/** Stored events waiting to be sent. */
public interface EventStore {
    /** Drops the events too old to send; returns how many were dropped. */
    int cleanUp();
}
