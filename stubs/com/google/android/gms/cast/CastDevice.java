// Stands in for the Cast SDK (Google Cast), which needs a cast device and Play services that
// can't be had here: one plain stand-in cast device is found (see cast.SessionManager).
package com.google.android.gms.cast;

import android.os.Bundle;

/** A cast device found on the network (the SDK's CastDevice). */
public class CastDevice {

    public static final String EXTRA_DEVICE_ID = "com.google.android.gms.cast.EXTRA_CAST_DEVICE_ID";
    public static final String EXTRA_DEVICE_NAME = "com.google.android.gms.cast.EXTRA_CAST_DEVICE_NAME";

    public final String id;
    /** The device's friendly name. */
    public final String o;

    public CastDevice(String id, String friendlyName) {
        this.id = id;
        this.o = friendlyName;
    }

    /** The cast device a route's extras describe, or null for a route that is no cast device. */
    public static CastDevice b(Bundle extras) {
        if (extras == null || extras.getString(EXTRA_DEVICE_ID) == null) {
            return null;
        }
        return new CastDevice(extras.getString(EXTRA_DEVICE_ID), extras.getString(EXTRA_DEVICE_NAME));
    }
}
