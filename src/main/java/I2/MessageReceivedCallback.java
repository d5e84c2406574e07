package I2;

/** Hears the messages a Cast device sends on a namespace. */
public interface MessageReceivedCallback {
    void onMessageReceived(Object device, String namespace, String message);
}
