/*
 * Holds a required class plus optional names; with no @Retention, it keeps Java's default
 * class-file retention.
 */
package com.fasterxml.jackson.annotation;

public @interface O_2 {
    public String name() default "";

    public String[] names() default {};
    
    public Class value();
}
