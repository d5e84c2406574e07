package com.fasterxml.jackson.core;

import com.fasterxml.jackson.core.io.SerializedString;

/** A string written as is between output values; hands on to Jackson's SerializedString. */
public class u_2 extends SerializedString {
    public u_2(String value) {
        super(value);
    }
}
