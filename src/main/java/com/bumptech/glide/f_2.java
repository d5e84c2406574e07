package com.bumptech.glide;

import java.util.HashMap;

/**
 * A process-wide map of named entries (a): a() gives the one instance, whose map screens register
 * their hosts in by tag; a builder's map of flags is read from it too.
 */
public final class f_2 {
    private static f_2 instance;

    public final HashMap a = new HashMap();

    public static synchronized f_2 a() {
        if (instance == null) {
            instance = new f_2();
        }
        return instance;
    }
}
