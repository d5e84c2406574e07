// Stands in for the Flutter embedding's PlatformChannel.SoundType (the embedding is not served for
// this build): the values a platform channel call names, by their encoded names.
package systemchannels;

public enum SystemSoundType {
    CLICK("SystemSoundType.click"),
    ALERT("SystemSoundType.alert");

    public final String encodedName;

    SystemSoundType(String encodedName) {
        this.encodedName = encodedName;
    }

    public static SystemSoundType fromValue(String encodedName) throws NoSuchFieldException {
        for (SystemSoundType value : values()) {
            if ((value.encodedName == null && encodedName == null) || (value.encodedName != null && value.encodedName.equals(encodedName))) {
                return value;
            }
        }
        throw new NoSuchFieldException("No such SystemSoundType: " + encodedName);
    }
}
