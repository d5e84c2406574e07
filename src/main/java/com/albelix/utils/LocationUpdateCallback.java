package com.albelix.utils;

import android.support.v4.media.session.p_2;
import android.util.Log;

import com.google.android.gms.location.LocationResult;

import locationapi.LocationCallbackBase;

/**
 * LocationUpdateCallback
 * Receives a location result, logs it and hands the helper's stored callback to its location client.
 *
 */
public final class LocationUpdateCallback extends LocationCallbackBase
{
    /*
     * public final p_2
     * Location helper
     */
    public final p_2 locationHelper;

    /*
     * public final long
     * Start time in milliseconds, used to log the duration
     */
    public final long startTime;

    /*
     * Constructor
     * @param locationHelper location helper
     * @param startTime start time in milliseconds
     */
    public LocationUpdateCallback(final p_2 locationHelper, final long startTime)
    {
        super();
        this.locationHelper = locationHelper;
        this.startTime = startTime;
    }

    /**
     * Assumes result and its location are non-null, since neither is checked before use.
     */
    @Override
    public final void onLocationResult(LocationResult result)
    {
        // Elapsed milliseconds since startTime; for example, a start at 1000 and a call at 1350
        // logs 350.
        Log.d("Location requestLocationUpdates Duration", Long.toString(System.currentTimeMillis() - startTime));
        Log.d("Location requestLocationUpdates", Double.toString(result.a().getLatitude()));
        Log.d("Location requestLocationUpdates", Double.toString(result.a().getLongitude()));

        ((com.google.android.gms.internal.location.FusedLocationProviderClient) locationHelper.primaryRef).removeLocationUpdates((LocationCallbackBase) locationHelper.tertiaryRef);
    }
}
