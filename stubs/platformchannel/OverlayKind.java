// Stands in for the Flutter embedding's PlatformChannel.SystemUiOverlay (not served for this build).
package platformchannel;

/**
 * Maps encoded names to overlay kinds; unknown names throw NoSuchFieldException.
 */
public enum OverlayKind {
    TOP_OVERLAYS("SystemUiOverlay.top"),
    BOTTOM_OVERLAYS("SystemUiOverlay.bottom");

    public final String encodedName;

    OverlayKind(String encodedName) {
        this.encodedName = encodedName;
    }

    public static OverlayKind fromValue(String encodedName) throws NoSuchFieldException {
        for (OverlayKind value : values()) {
            if (value.encodedName.equals(encodedName)) {
                return value;
            }
        }
        throw new NoSuchFieldException("No such SystemUiOverlay: " + encodedName);
    }
}
