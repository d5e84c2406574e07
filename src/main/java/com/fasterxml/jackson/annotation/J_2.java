/*
 * Runtime-retained annotation holding a list of names and an alphabetic flag, which are empty and
 * false by default.
 */
package com.fasterxml.jackson.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface J_2
{
    public boolean alphabetic() default false;

    public String[] value() default { };
}
