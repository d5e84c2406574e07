package device;

/** The app's version name and build number, as a device record carries them. */
public final class AppInfo {
    public final Object version;
    public final Object build;

    public AppInfo(Object version, Object build) {
        this.version = version;
        this.build = build;
    }
}
