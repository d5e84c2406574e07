package media;

/**
 * The media button receiver of the app, found by the MEDIA_BUTTON intent; marker is read before
 * the lookup so that this class is set up first.
 */
public final class ButtonReceiverInfo {
    public static final int marker = 0;

    private ButtonReceiverInfo() {
    }
}
