package com.albelix.utils;

/**
 * enabled is a public mutable field on the shared INSTANCE and starts false.
 */
public final class DefaultSettings {
    public static final DefaultSettings INSTANCE;
    public boolean enabled = false;
    // Other names the screens use for the shared INSTANCE, and the flags they set on it.
    public static final DefaultSettings shared;
    public static final DefaultSettings instance;
    public boolean fromOfferRedeem = false;
    public boolean refreshRequired = false;
    public boolean loading = false;

    static {
        DefaultSettings defaultSettings = new DefaultSettings();
        INSTANCE = defaultSettings;
        shared = defaultSettings;
        instance = defaultSettings;
    }
}
