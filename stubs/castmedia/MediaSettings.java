// Stands in for the Cast SDK (Google Cast), which needs a cast device and Play services that
// can't be had here: one plain stand-in cast device is found (see cast.SessionManager).
package castmedia;

/** Media options of casting (the SDK's CastMediaOptions). */
public class MediaSettings {

    public final String mediaIntentReceiverClassName;
    public final String expandedControllerClassName;
    public final Object imagePicker;
    public final NotificationSettings notificationSettings;
    public final boolean disableRemoteControlNotification;
    public final boolean mediaSessionEnabled;

    public MediaSettings(String mediaIntentReceiverClassName, String expandedControllerClassName, Object imagePicker,
            NotificationSettings notificationSettings, boolean disableRemoteControlNotification, boolean mediaSessionEnabled) {
        this.mediaIntentReceiverClassName = mediaIntentReceiverClassName;
        this.expandedControllerClassName = expandedControllerClassName;
        this.imagePicker = imagePicker;
        this.notificationSettings = notificationSettings;
        this.disableRemoteControlNotification = disableRemoteControlNotification;
        this.mediaSessionEnabled = mediaSessionEnabled;
    }
}
