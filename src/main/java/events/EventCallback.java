package events;

/** Told of each event of a source, by its code and data. */
public interface EventCallback {
    void onEvent(int code, Object data);
}
