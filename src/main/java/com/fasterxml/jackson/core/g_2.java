package com.fasterxml.jackson.core;

/** Generator defaults: root-level values are separated by a single space. */
public final class g_2 {
    public static final u_2 DEFAULT_ROOT_VALUE_SEPARATOR = new u_2(" ");

    private g_2() {}
}
