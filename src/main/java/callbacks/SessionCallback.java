package callbacks;

/**
 * Marks a screen that runs a booking session (its steps and requests) for one schedule item.
 */
public interface SessionCallback {
}
