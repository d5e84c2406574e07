package common;

/**
 * Turns an event into what its transport sends; kind 25 sends a billing log event as its bytes,
 * other kinds send the event as it is.
 */
public final class ProtoTransformer {
    public final int kind;

    public ProtoTransformer(int kind) {
        this.kind = kind;
    }

    public Object apply(Object event) {
        if (kind == 25 && event instanceof com.google.android.gms.internal.play_billing.U0_2) {
            return ((com.google.android.gms.internal.play_billing.U0_2) event).toByteArray();
        }
        return event;
    }
}
