/*
 * Four access modes; H_2.access() uses AUTO when no mode is given.
 */
package com.fasterxml.jackson.annotation;

public enum G_2 {
    AUTO,

    READ_ONLY,

    WRITE_ONLY,

    READ_WRITE
}
