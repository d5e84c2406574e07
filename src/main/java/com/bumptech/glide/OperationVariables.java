package com.bumptech.glide;

import api.InputFieldMarshaller;
import api.InputFieldWriter;

import java.util.Collections;
import java.util.Map;

/**
 * A GraphQL operation's variables (the operation classes' Variables extend it): valueMap() is the map
 * of variable values, marshaller() the marshaller that writes them as input fields. The base holds none.
 */
public class OperationVariables {

    public Map<String, Object> valueMap() {
        return Collections.emptyMap();
    }

    public InputFieldMarshaller marshaller() {
        return new InputFieldMarshaller() {
            @Override
            public void marshal(InputFieldWriter writer) {
            }
        };
    }
}
