package app.config;

/** The settings a store service client is made with (the app's package name). */
public final class StoreConfig {
    public final String packageName;

    public StoreConfig(String packageName) {
        this.packageName = packageName;
    }
}
