// Stands in for the Cast SDK (Google Cast), which needs a cast device and Play services that
// can't be had here: one plain stand-in cast device is found (see cast.SessionManager).
package com.google.android.gms.internal.cast;

/** An empty, immutable list of values (used for the default mime data of casting). */
public final class EmptyValueList {

    private static final EmptyValueList EMPTY = new EmptyValueList();

    public static EmptyValueList instance() {
        return EMPTY;
    }
}
