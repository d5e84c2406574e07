/*
 * Runtime-retained annotation whose value has no default, so every use must supply it; namespace
 * defaults to empty.
 */
package com.fasterxml.jackson.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface L_2
{
    public String value();

    public String namespace() default "";
}
