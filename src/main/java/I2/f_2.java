package I2;

/** Hears the messages a Cast device sends on a namespace. */
public interface f_2 {
    void onMessageReceived(Object device, String namespace, String message);
}
