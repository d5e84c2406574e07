package tasks;

/** A request to launch another application, by its package name. */
public final class LaunchRequest {
    public final String packageName;

    public LaunchRequest(String packageName) {
        this.packageName = packageName;
    }
}
