package analytics;

/** Holds state that clear() drops. */
public interface AnalyticsEventType {
    void clear();
}
