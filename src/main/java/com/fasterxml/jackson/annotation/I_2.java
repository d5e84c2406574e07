/*
 * Runtime-retained annotation with one string value, empty by default.
 */
package com.fasterxml.jackson.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface I_2 {
    public String value() default "";
}
