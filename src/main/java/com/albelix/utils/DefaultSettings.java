package com.albelix.utils;

/**
 * enabled is a public mutable field on the shared INSTANCE and starts false.
 */
public final class DefaultSettings {
    public static final DefaultSettings INSTANCE;
    public boolean enabled = false;

    static {
        DefaultSettings defaultSettings = new DefaultSettings();
        INSTANCE = defaultSettings;
    }
}
