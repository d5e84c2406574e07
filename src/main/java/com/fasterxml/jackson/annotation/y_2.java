package com.fasterxml.jackson.annotation;

/** When a property is written; ALWAYS writes it whatever its value. */
public enum y_2 {
    ALWAYS
}
