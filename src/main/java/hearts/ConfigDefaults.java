/*
 * Hands out one shared config, with spread, scale and speed all 1, for renderers to start from.
 */
package hearts;

/** The hearts renderer's default configuration. */
public final class ConfigDefaults {
    private static final HeartsConfig DEFAULT_CONFIG = new HeartsConfig(1.0f, 1.0f, 1.0f);

    public HeartsConfig getDEFAULT_CONFIG() {
        return DEFAULT_CONFIG;
    }
}
