// Stands in for the Cast SDK (Google Cast), which needs a cast device and Play services that
// can't be had here: no cast device is ever found, so no cast session starts.
package com.google.android.gms.internal.cast;

/** A provider of extra session types (the SDK's SessionProvider). */
public abstract class k {
}
