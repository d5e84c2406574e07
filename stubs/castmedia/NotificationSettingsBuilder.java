// Stands in for the Cast SDK (Google Cast), which needs a cast device and Play services that
// can't be had here: one plain stand-in cast device is found (see cast.SessionManager).
package castmedia;

/** Builds NotificationSettings (the SDK's NotificationOptions.Builder). */
public class NotificationSettingsBuilder {

    public String targetActivityClassName;

    public NotificationSettings build() {
        return new NotificationSettings(targetActivityClassName);
    }
}
