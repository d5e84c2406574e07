package com.bumptech.glide;

import api.InputFieldMarshaller;
import api.InputFieldWriter;

import java.util.Collections;
import java.util.Map;

/**
 * A GraphQL operation's variables (the operation classes' Variables extend it): k() is the map of
 * variable values, b() the marshaller that writes them as input fields. The base holds none.
 */
public class c_2 {

    public Map<String, Object> k() {
        return Collections.emptyMap();
    }

    public InputFieldMarshaller b() {
        return new InputFieldMarshaller() {
            @Override
            public void marshal(InputFieldWriter writer) {
            }
        };
    }
}
