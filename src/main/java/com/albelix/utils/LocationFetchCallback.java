package com.albelix.utils;

import android.content.Context;
import android.location.Location;
import android.support.v4.media.session.p_2;
import android.util.Log;

import io.realm.RealmFieldType;
import io.realm.internal.Property;

import geo.GeoPoint;
import tasks.SuccessListener;
import text.StringUtil;

/**
 * LocationFetchCallback
 * Location fetch callback for a request sent to location services.
 * When built from a Property it instead describes a Realm column (index, type and name).
 *
 */
public final class LocationFetchCallback implements SuccessListener {

    /*
     * public final int
     * 0 for a location fetch, 1 for column details
     */
    public final int kind;

    /*
     * public final long
     * Start time in milliseconds; the column index for column details
     */
    public final long startTime;

    /*
     * public final Object
     * Context; the column type for column details
     */
    public final Object context;

    /*
     * public final Object
     * DispatchingCallback; the column name for column details
     */
    public final Object callback;

    /**
     * This is the column-details form (kind 1). It reuses the three fields for index, type and
     * name, so onSuccess must not run on it, or its casts would fail.
     */
    public LocationFetchCallback(Property property)
    {
        kind = 1;
        long index = property.a();
        RealmFieldType type = property.c();
        String name = property.b();
        startTime = index;
        context = type;
        callback = name;
    }

    /*
     * Constructor
     * @param startTime start time in milliseconds
     * @param context android.content.Context
     * @param callback DispatchingCallback
     */
    public LocationFetchCallback(final long startTime, final Context context, final DispatchingCallback callback)
    {
        // Location-fetch form (kind 0); only objects built this way may receive onSuccess.
        super();
        kind = 0;
        this.startTime = startTime;
        this.context = context;
        this.callback = callback;
    }

    /*
     * Called with the location from location services.
     * Tracks the success or failure and passes a found location to the callback.
     */
    @Override
    public final void onSuccess(Object result)
    {
        // Assumes the result is an android.location.Location or null.
        final Location location = (Location)result;

        // A null location tracks a failure with 0.0 coordinates and the elapsed time. The callback
        // is not called.
        if(location == null)
        {
            // Track Location Event Failure
            p_2.logLocationEvent((Context) context, AnalyticsEvent.MF_GET_LOCATION_FAILURE.getValue(), 0.0, 0.0, null, (System.currentTimeMillis() - startTime));
            return;
        }

        Log.d("Location getAccuracy", Double.toString(location.getAccuracy()));

        Log.d("Location getCurrentLocation Duration", Long.toString(System.currentTimeMillis() - startTime));
        Log.d("Location getCurrentLocation", Double.toString(location.getLatitude()));
        Log.d("Location getCurrentLocation", Double.toString(location.getLongitude()));
        // Success tracking also records the accuracy, boxed as a Float.
        p_2.logLocationEvent((Context) context, AnalyticsEvent.MF_GET_LOCATION_SUCCESS.getValue(),
                location.getLatitude(), location.getLongitude(), Float.valueOf(location.getAccuracy()),
                System.currentTimeMillis() - startTime);
        final GeoPoint gfLocation = new GeoPoint(location.getLatitude(), location.getLongitude());
        ((DispatchingCallback)callback).onLocationUpdate(gfLocation);
    }

    @Override
    public String toString()
    {
        // Kind 1 prints, for example, "ColumnDetails[3, STRING, name]". Kind 0 falls back to
        // Object.toString.
        switch (kind) {
            case 1:
                return StringUtil.appendAll(new StringBuilder("ColumnDetails[").append(startTime).append(", ")
                        .append((RealmFieldType) context).append(", "), (String) callback, "]");
            default:
                return super.toString();
        }
    }
}
