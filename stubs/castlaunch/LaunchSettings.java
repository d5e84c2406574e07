// Stands in for the Cast SDK (Google Cast), which needs a cast device and Play services that
// can't be had here: one plain stand-in cast device is found (see cast.SessionManager).
package castlaunch;

import java.util.Locale;

/** How the receiver app is launched (the SDK's LaunchOptions). */
public class LaunchSettings {

    public boolean relaunchIfRunning;
    public String language = Locale.getDefault().toLanguageTag();
}
