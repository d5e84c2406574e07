package com.albelix.utils;

/**
 * The app-wide owner of the comment and reaction (AppSync) connection; created on first use.
 */
public final class AppSyncManager {

    private static AppSyncManager instance;

    private AppSyncManager() {
    }

    public static synchronized AppSyncManager getInstance() {
        if (instance == null) {
            instance = new AppSyncManager();
        }
        return instance;
    }
}
