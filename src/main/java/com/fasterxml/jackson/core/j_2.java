package com.fasterxml.jackson.core;

/** The generator features the app's writer code reads; each hands on to Jackson's JsonGenerator.Feature bit. */
public enum j_2 {
    QUOTE_FIELD_NAMES(JsonGenerator.Feature.QUOTE_FIELD_NAMES),
    ESCAPE_NON_ASCII(JsonGenerator.Feature.ESCAPE_NON_ASCII),
    WRITE_NUMBERS_AS_STRINGS(JsonGenerator.Feature.WRITE_NUMBERS_AS_STRINGS),
    STRICT_DUPLICATE_DETECTION(JsonGenerator.Feature.STRICT_DUPLICATE_DETECTION),
    WRITE_HEX_UPPER_CASE(JsonGenerator.Feature.WRITE_HEX_UPPER_CASE);

    private final JsonGenerator.Feature feature;

    j_2(JsonGenerator.Feature feature) {
        this.feature = feature;
    }

    public boolean enabledIn(int flags) {
        return feature.enabledIn(flags);
    }

    public int getMask() {
        return feature.getMask();
    }
}
