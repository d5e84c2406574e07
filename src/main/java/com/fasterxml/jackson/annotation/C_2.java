/*
 * Runtime-retained annotation holding a list of names, empty by default.
 */
package com.fasterxml.jackson.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface C_2 {
    public String[] value() default { };
}
