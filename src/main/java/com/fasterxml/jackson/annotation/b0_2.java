package com.fasterxml.jackson.annotation;

/** How a null value is handled when it is read; DEFAULT leaves it to the defaults. */
public enum b0_2 {
    DEFAULT
}
