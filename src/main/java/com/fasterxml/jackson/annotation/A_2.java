/*
 * Runtime-retained annotation with two y_2 settings, both ALWAYS by default, and two filter
 * classes that default to Void.class.
 */
package com.fasterxml.jackson.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface A_2
{
    public y_2 value() default y_2.ALWAYS;

    public y_2 content() default y_2.ALWAYS;

    public Class<?> valueFilter() default Void.class;

    public Class<?> contentFilter() default Void.class;

}
