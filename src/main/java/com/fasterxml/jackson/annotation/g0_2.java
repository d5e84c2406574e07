package com.fasterxml.jackson.annotation;

/** An optional boolean: TRUE, or DEFAULT when not set. */
public enum g0_2 {
    TRUE,
    DEFAULT
}
