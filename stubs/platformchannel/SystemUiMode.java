// Stands in for the Flutter embedding's PlatformChannel.SystemUiMode (not served for this build).
package platformchannel;

/**
 * Maps encoded names to system UI modes; unknown names throw NoSuchFieldException.
 */
public enum SystemUiMode {
    LEAN_BACK("SystemUiMode.leanBack"),
    IMMERSIVE("SystemUiMode.immersive"),
    IMMERSIVE_STICKY("SystemUiMode.immersiveSticky"),
    EDGE_TO_EDGE("SystemUiMode.edgeToEdge");

    public final String encodedName;

    SystemUiMode(String encodedName) {
        this.encodedName = encodedName;
    }

    public static SystemUiMode fromValue(String encodedName) throws NoSuchFieldException {
        for (SystemUiMode value : values()) {
            if (value.encodedName.equals(encodedName)) {
                return value;
            }
        }
        throw new NoSuchFieldException("No such SystemUiMode: " + encodedName);
    }
}
