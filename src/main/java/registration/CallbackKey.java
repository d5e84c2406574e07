package registration;

/** Identifies one registered listener, so the same listener can be unregistered later. */
public final class CallbackKey {
    public final Object listener;
    public final String type;

    public CallbackKey(Object listener, String type) {
        this.listener = listener;
        this.type = type;
    }
}
