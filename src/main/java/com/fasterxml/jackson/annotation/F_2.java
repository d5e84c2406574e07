/*
 * Runtime-retained annotation with one g0_2 value that defaults to TRUE.
 */
package com.fasterxml.jackson.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface F_2 {
    public g0_2 value() default g0_2.TRUE;
}
