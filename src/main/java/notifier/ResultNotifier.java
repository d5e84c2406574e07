package notifier;

/** Hands a held result to one listener. */
public interface ResultNotifier {
    void notifyListener(Object listener);
}
