/*
 * Runtime-retained annotation with a string value and two b0_2 settings for nulls and content
 * nulls, each DEFAULT unless given.
 */
package com.fasterxml.jackson.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface N_2 {
    public String value() default "";

    public b0_2 nulls() default b0_2.DEFAULT;

    public b0_2 contentNulls() default b0_2.DEFAULT;
}
