// Stands in for the Flutter embedding's PlatformChannel.DeviceOrientation (the embedding is not served for
// this build): the values a platform channel call names, by their encoded names.
package systemchannels;

public enum Orientation {
    PORTRAIT_UP("DeviceOrientation.portraitUp"),
    PORTRAIT_DOWN("DeviceOrientation.portraitDown"),
    LANDSCAPE_LEFT("DeviceOrientation.landscapeLeft"),
    LANDSCAPE_RIGHT("DeviceOrientation.landscapeRight");

    public final String encodedName;

    Orientation(String encodedName) {
        this.encodedName = encodedName;
    }

    public static Orientation fromValue(String encodedName) throws NoSuchFieldException {
        for (Orientation value : values()) {
            if ((value.encodedName == null && encodedName == null) || (value.encodedName != null && value.encodedName.equals(encodedName))) {
                return value;
            }
        }
        throw new NoSuchFieldException("No such Orientation: " + encodedName);
    }
}
