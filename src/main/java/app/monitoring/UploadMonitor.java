package app.monitoring;

/** Watches the event uploads an Uploader runs. */
public interface UploadMonitor {
}
