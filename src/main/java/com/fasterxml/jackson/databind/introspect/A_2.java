package com.fasterxml.jackson.databind.introspect;

/**
 * A bean property definition (jackson's BeanPropertyDefinition) under another name, with the two
 * tests a property filter reads: a() and p(), either of which drops the property.
 */
public abstract class A_2 extends BeanPropertyDefinition {
    public abstract boolean a();

    public abstract boolean p();
}
