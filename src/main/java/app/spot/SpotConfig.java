package app.spot;

/**
 * Where the embedded spot-booking module starts: its entrypoint function. There is one for the
 * app.
 */
public final class SpotConfig {
    private static SpotConfig instance;

    public final String entrypoint;

    private SpotConfig(String entrypoint) {
        this.entrypoint = entrypoint;
    }

    public static synchronized SpotConfig getInstance() {
        if (instance == null) {
            instance = new SpotConfig("main");
        }
        return instance;
    }
}
