package app.callbacks;

/**
 * Optional interface of the activity that hosts an attendee list dialog; the dialog keeps the
 * host as its dialog callback when the host implements it.
 */
public interface DateFormatter {
}
