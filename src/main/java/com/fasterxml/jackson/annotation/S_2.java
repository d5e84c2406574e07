/*
 * Five constants with no fields or methods, declared in a fixed order.
 */
package com.fasterxml.jackson.annotation;

public enum S_2 {
    PROPERTY,

    WRAPPER_OBJECT,

    WRAPPER_ARRAY,

    EXTERNAL_PROPERTY,

    EXISTING_PROPERTY
}
