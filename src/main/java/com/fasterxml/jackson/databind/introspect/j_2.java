package com.fasterxml.jackson.databind.introspect;

/** A member of a bean class (field or method) a property is read from; hands on to Jackson's AnnotatedMember. */
public class j_2 {
    public final AnnotatedMember member;

    public j_2(AnnotatedMember member) {
        this.member = member;
    }
}
