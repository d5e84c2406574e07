/*
 * Runtime-retained annotation carrying one string value, "defaultReference" unless one is given.
 */
package com.fasterxml.jackson.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface E_2 {

    public String value() default "defaultReference";

}
