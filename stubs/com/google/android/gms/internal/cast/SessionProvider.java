// Stands in for the Cast SDK (Google Cast), which needs a cast device and Play services that
// can't be had here: one plain stand-in cast device is found (see cast.SessionManager).
package com.google.android.gms.internal.cast;

/** A provider of extra session types (the SDK's SessionProvider). */
public abstract class SessionProvider {
}
