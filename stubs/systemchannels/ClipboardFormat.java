// Stands in for the Flutter embedding's PlatformChannel.ClipboardContentFormat (the embedding is not served for
// this build): the values a platform channel call names, by their encoded names.
package systemchannels;

public enum ClipboardFormat {
    PLAIN_TEXT("text/plain");

    public final String encodedName;

    ClipboardFormat(String encodedName) {
        this.encodedName = encodedName;
    }

    public static ClipboardFormat fromValue(String encodedName) throws NoSuchFieldException {
        for (ClipboardFormat value : values()) {
            if ((value.encodedName == null && encodedName == null) || (value.encodedName != null && value.encodedName.equals(encodedName))) {
                return value;
            }
        }
        throw new NoSuchFieldException("No such ClipboardFormat: " + encodedName);
    }
}
