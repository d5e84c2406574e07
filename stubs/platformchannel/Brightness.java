// Stands in for the Flutter embedding's PlatformChannel.Brightness (not served for this build).
package platformchannel;

public enum Brightness {
    LIGHT("Brightness.light"),
    DARK("Brightness.dark");

    public final String encodedName;

    Brightness(String encodedName) {
        this.encodedName = encodedName;
    }

    public static Brightness fromValue(String encodedName) throws NoSuchFieldException {
        for (Brightness value : values()) {
            if (value.encodedName.equals(encodedName)) {
                return value;
            }
        }
        throw new NoSuchFieldException("No such Brightness: " + encodedName);
    }
}
