// Stands in for the Cast SDK (Google Cast), which needs a cast device and Play services that
// can't be had here: no cast device is ever found, so no cast session starts.
package castlaunch;

import java.util.Locale;

/** How the receiver app is launched (the SDK's LaunchOptions). */
public class LaunchSettings {

    public boolean relaunchIfRunning;
    public String language = Locale.getDefault().toLanguageTag();
}
