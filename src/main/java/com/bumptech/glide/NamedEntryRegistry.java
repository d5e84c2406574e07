package com.bumptech.glide;

import java.util.HashMap;

/**
 * A process-wide map of named entries (entries): getInstance() gives the one instance, whose map screens register
 * their hosts in by tag; a builder's map of flags is read from it too.
 */
public final class NamedEntryRegistry {
    private static NamedEntryRegistry instance;

    public final HashMap entries = new HashMap();

    public static synchronized NamedEntryRegistry getInstance() {
        if (instance == null) {
            instance = new NamedEntryRegistry();
        }
        return instance;
    }
}
