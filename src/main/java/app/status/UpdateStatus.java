package app.status;

/** Whether a fetch changed the stored data. */
public enum UpdateStatus {
    STATUS_NOT_UPDATED
}
