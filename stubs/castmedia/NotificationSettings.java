// Stands in for the Cast SDK (Google Cast), which needs a cast device and Play services that
// can't be had here: no cast device is ever found, so no cast session starts.
package castmedia;

/** The media notification shown while casting (the SDK's NotificationOptions). */
public class NotificationSettings {

    public final String targetActivityClassName;

    public NotificationSettings(String targetActivityClassName) {
        this.targetActivityClassName = targetActivityClassName;
    }
}
