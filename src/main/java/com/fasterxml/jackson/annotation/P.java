/*
 * Runtime-retained container of O_2 entries, with a repeated-names flag that is false by default.
 */
package com.fasterxml.jackson.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface P {
    public O_2[] value();

    public boolean failOnRepeatedNames() default false;
}
