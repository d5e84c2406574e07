package com.fasterxml.jackson.databind.introspect;

/** Reads one piece of information about a property from one of its members (field, getter, setter). */
public interface U_2 {
    Object c(j_2 member);
}
