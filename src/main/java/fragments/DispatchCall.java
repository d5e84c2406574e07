package fragments;

/**
 * A listener registration to send to a service: kind of call, the wrapped listener, the source
 * its outcome settles, and whether it is the registering (true) or a one-off (false) call.
 */
public final class DispatchCall {
    public final int kind;
    public final Object listener;
    public final Object source;
    public final boolean registering;

    public DispatchCall(int kind, Object listener, Object source, boolean registering) {
        this.kind = kind;
        this.listener = listener;
        this.source = source;
        this.registering = registering;
    }
}
