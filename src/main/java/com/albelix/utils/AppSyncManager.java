package com.albelix.utils;

/**
 * The app-wide owner of the comment and reaction (AppSync) connection; created on first use.
 */
public final class AppSyncManager {

    private static AppSyncManager instance;

    private AppSyncManager() {
    }

    /** Drops the connection's owner, so the next getInstance makes a new one (e.g. after a server change). */
    public static synchronized void reset() {
        instance = null;
    }

    public static synchronized AppSyncManager getInstance() {
        if (instance == null) {
            instance = new AppSyncManager();
        }
        return instance;
    }
}
