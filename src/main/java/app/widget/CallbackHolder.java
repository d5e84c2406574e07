package app.widget;

/** Keeps the object a posted callback acts on (target). */
public final class CallbackHolder {
    public final Object target;

    public CallbackHolder(Object target) {
        this.target = target;
    }
}
