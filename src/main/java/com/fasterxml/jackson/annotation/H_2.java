/*
 * Runtime-retained annotation with seven elements; any left out fall back to empty strings, false,
 * g0_2.DEFAULT, G_2.AUTO or an index of -1.
 */
package com.fasterxml.jackson.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface H_2 {
    public String value() default "";

    public g0_2 isRequired() default g0_2.DEFAULT;

    public boolean required() default false;

    public String defaultValue() default "";

    public G_2 access() default G_2.AUTO;

    public int index() default -1;

    public String namespace() default "";
}
