package styles;

/**
 * The layout attributes a hearts view reads for its surface settings (frame rate, multisampling,
 * configuration, bit depths, transparency). The app's resources declare none of them, so the set
 * is empty and the view keeps its defaults.
 */
public final class HeartsStyleable {
    public static final int[] attrs = new int[0];

    private HeartsStyleable() {
    }
}
