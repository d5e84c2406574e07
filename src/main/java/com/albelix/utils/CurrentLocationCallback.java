package com.albelix.utils;

import android.content.Context;
import android.support.v4.media.session.p_2;
import android.util.Log;

import com.google.android.gms.location.LocationResult;

import geo.GeoPoint;
import locationapi.LocationCallbackBase;

/**
 * Handles location updates. A null result is tracked as a failure, while a result with a location
 * is logged, tracked and passed to the callback.
 */
public final class CurrentLocationCallback extends LocationCallbackBase
{
    /*
     * public final p_2
     * Location helper
     */
    public final p_2 locationHelper;

    /*
     * public final Context
     * Context used for tracking
     */
    public final Context context;

    /*
     * public final long
     * Start time in milliseconds, used to log the duration
     */
    public final long startTime;

    /*
     * public final DispatchingCallback
     * Interface for Callback when actions such as "Location Update" Happened.
     */
    public final DispatchingCallback callback;

    /*
     * Constructor
     * @param locationHelper location helper
     * @param context android.content.Context
     * @param startTime start time in milliseconds
     * @param callback DispatchingCallback
     */
    public CurrentLocationCallback(final p_2 locationHelper, final Context context, final long startTime, final DispatchingCallback callback)
    {
        super();
        this.locationHelper = locationHelper;
        this.context = context;
        this.startTime = startTime;
        this.callback = callback;
    }

    @Override
    public final void onLocationResult(LocationResult result)
    {
        // Failure is tracked with 0.0 coordinates and the elapsed milliseconds, for example 350
        // for a start at 1000 and a call at 1350.
        if(result == null)
        {
            // Track Location Event Failure
            p_2.logLocationEvent(context, AnalyticsEvent.MF_GET_LOCATION_FAILURE.getValue(), 0.0, 0.0, null, (System.currentTimeMillis() - startTime));
            return;
        }

        // A non-null result without a location does nothing: there is no tracking and no callback.
        if(result.a() != null)
        {
            Log.d("Location requestLocationUpdates Duration", Long.toString(System.currentTimeMillis() - startTime));
            Log.d("Location requestLocationUpdates", Double.toString(result.a().getLatitude()));
            Log.d("Location requestLocationUpdates", Double.toString(result.a().getLongitude()));

            ((com.google.android.gms.internal.location.FusedLocationProviderClient) locationHelper.primaryRef).removeLocationUpdates((LocationCallbackBase) locationHelper.tertiaryRef);

            // Track Event Success Location
            p_2.logLocationEvent(context, AnalyticsEvent.MF_GET_LOCATION_SUCCESS.getValue(), result.a().getLatitude(), result.a().getLongitude(), null, (System.currentTimeMillis() - startTime));

            // Callback
            final GeoPoint location = new GeoPoint(result.a().getLatitude(), result.a().getLongitude());
            // The callback runs last, after logging and success tracking.
            callback.onLocationUpdate(location);
        }
    }
}
