// Stands in for the Cast SDK (Google Cast), which needs a cast device and Play services that
// can't be had here: one plain stand-in cast device is found (see cast.SessionManager).
package castmedia;

/** The media notification shown while casting (the SDK's NotificationOptions). */
public class NotificationSettings {

    public final String targetActivityClassName;

    public NotificationSettings(String targetActivityClassName) {
        this.targetActivityClassName = targetActivityClassName;
    }
}
