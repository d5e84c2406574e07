/*
 * Runtime-retained annotation with one boolean value, true when not given.
 */
package com.fasterxml.jackson.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface K_2 {

    public boolean value() default true;
}
