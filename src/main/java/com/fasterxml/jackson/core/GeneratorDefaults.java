package com.fasterxml.jackson.core;

/** Generator defaults: root-level values are separated by a single space. */
public final class GeneratorDefaults {
    public static final SeparatorString DEFAULT_ROOT_VALUE_SEPARATOR = new SeparatorString(" ");

    private GeneratorDefaults() {}
}
