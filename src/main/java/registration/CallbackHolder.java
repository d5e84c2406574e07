package registration;

/** Holds a listener to register, with the key it is registered under. */
public final class CallbackHolder {
    public final Object listener;
    public final CallbackKey key;

    public CallbackHolder(Object listener, CallbackKey key) {
        this.listener = listener;
        this.key = key;
    }
}
