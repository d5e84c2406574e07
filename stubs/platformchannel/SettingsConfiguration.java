// Stands in for the Flutter embedding's SettingsChannel configuration (not served for this
// build): one generation of the display settings sent to the engine.
package platformchannel;

import android.util.DisplayMetrics;

public final class SettingsConfiguration {
    private static int nextGeneration = Integer.MIN_VALUE;

    public final int generation;
    public final DisplayMetrics displayMetrics;

    public SettingsConfiguration(DisplayMetrics displayMetrics) {
        synchronized (SettingsConfiguration.class) {
            this.generation = nextGeneration++;
        }
        this.displayMetrics = displayMetrics;
    }
}
