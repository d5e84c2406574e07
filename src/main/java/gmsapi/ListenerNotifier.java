package gmsapi;

/** Hands a registered listener the event it is waiting for. */
public interface ListenerNotifier {
    void notifyListener(Object listener);
}
