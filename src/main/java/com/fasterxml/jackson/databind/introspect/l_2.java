package com.fasterxml.jackson.databind.introspect;

/** An annotated element (class, member or parameter) under its short name; hands on to Jackson's Annotated. p is its name. */
public class l_2 {
    public final Annotated annotated;

    public l_2(Annotated annotated) {
        this.annotated = annotated;
    }

    public String p() {
        return annotated.getName();
    }
}
