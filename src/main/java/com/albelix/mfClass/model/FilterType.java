package com.albelix.mfClass.model;

/**
 * What a schedule filter section filters by. A section's type text names one of these (case
 * ignored); any other text is NONE.
 */
public enum FilterType {
    NONE,
    EVENTTYPE,
    TRAINER,
    STATUS,
    DURATION;

    public static FilterType fromString(String text) {
        if (text != null) {
            for (FilterType type : values()) {
                if (type.name().equalsIgnoreCase(text)) {
                    return type;
                }
            }
        }
        return NONE;
    }
}
