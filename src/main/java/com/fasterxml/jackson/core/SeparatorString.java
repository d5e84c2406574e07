package com.fasterxml.jackson.core;

import com.fasterxml.jackson.core.io.SerializedString;

/** A string written as is between output values; hands on to Jackson's SerializedString. */
public class SeparatorString extends SerializedString {
    public SeparatorString(String value) {
        super(value);
    }
}
