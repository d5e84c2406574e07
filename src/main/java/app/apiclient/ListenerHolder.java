package app.apiclient;

import android.os.Looper;

/** A listener registered with a service, told on the given looper; type names its kind. */
public final class ListenerHolder {
    public final Looper looper;
    public final Object listener;
    public final String type;

    public ListenerHolder(Looper looper, Object listener, String type) {
        this.looper = looper;
        this.listener = listener;
        this.type = type;
    }
}
