// Stands in for the Flutter embedding's PlatformChannel.HapticFeedbackType (the embedding is not served for
// this build): the values a platform channel call names, by their encoded names.
package systemchannels;

public enum HapticType {
    STANDARD(null),
    LIGHT_IMPACT("HapticFeedbackType.lightImpact"),
    MEDIUM_IMPACT("HapticFeedbackType.mediumImpact"),
    HEAVY_IMPACT("HapticFeedbackType.heavyImpact"),
    SELECTION_CLICK("HapticFeedbackType.selectionClick");

    public final String encodedName;

    HapticType(String encodedName) {
        this.encodedName = encodedName;
    }

    public static HapticType fromValue(String encodedName) throws NoSuchFieldException {
        for (HapticType value : values()) {
            if ((value.encodedName == null && encodedName == null) || (value.encodedName != null && value.encodedName.equals(encodedName))) {
                return value;
            }
        }
        throw new NoSuchFieldException("No such HapticType: " + encodedName);
    }
}
