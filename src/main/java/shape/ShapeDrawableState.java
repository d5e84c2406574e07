package shape;

/**
 * The state of a {@link ShapeDrawable} as the app's code reads it: its elevation overlay (border;
 * null until the overlay is initialised) and the summed elevation of its parents (offset).
 */
public final class ShapeDrawableState {

    public ElevationOverlay border;
    public float offset;

    /** Whether the theme's elevation overlay is on for the drawable. */
    public static final class ElevationOverlay {
        public final boolean enabled;

        public ElevationOverlay(boolean enabled) {
            this.enabled = enabled;
        }
    }
}
