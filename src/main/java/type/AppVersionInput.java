package type;

/** The app's version name and build number, as the messaging service's installation input takes them. */
public final class AppVersionInput {
    public final String version;
    public final String build;

    public AppVersionInput(String version, String build) {
        this.version = version;
        this.build = build;
    }
}
