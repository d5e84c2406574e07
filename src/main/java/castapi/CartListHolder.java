package castapi;

/** Told of the cast device's application and volume changing and of the app disconnecting. */
public abstract class CartListHolder {
    public void onApplicationStatusChanged() {
    }

    public void onApplicationDisconnected(int statusCode) {
    }

    public void onVolumeChanged() {
    }
}
