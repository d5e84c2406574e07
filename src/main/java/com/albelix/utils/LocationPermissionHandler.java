package com.albelix.utils;

import android.content.Context;
import android.support.v4.media.session.p_2;

import app.locationfinder.LocationFinderFragment;

/**
 * On refresh it fetches a location only when location permission is granted. It records an
 * analytics event for either outcome, with 0.0 coordinates and zero duration.
 */
public final class LocationPermissionHandler implements Refreshable
{
    /*
     * public final BaseActivity
     * Activity checked for the location permission
     */
    public final BaseActivity activity;

    /*
     * public final Context
     * Activity Context
     */
    public final Context context;

    /*
     * public final p_2
     * Location helper
     */
    public final p_2 locationHelper;

    /*
     * public final DispatchingCallback
     * Interface for Callback when actions such as "Location Update" Happened.
     */
    public final DispatchingCallback callback;

    /*
     * Constructor
     * @param locationHelper location helper
     * @param activity BaseActivity
     * @param context android.content.Context
     * @param callback DispatchingCallback
     */
    public LocationPermissionHandler(final p_2 locationHelper, final BaseActivity activity, final Context context, final DispatchingCallback callback)
    {
        // refresh uses activity only for the permission check. It uses context for both the fetch
        // and the tracking, and the callback is passed through to the location helper.
        super();
        this.locationHelper = locationHelper;
        this.activity = activity;
        this.context = context;
        this.callback = callback;
    }

    /*
     * Checks for the location permission; when granted, asks the location helper
     * to fetch the location for the callback. Tracks the permission result.
     */
    @Override
    public final void refresh()
    {
        // Check if required permissions for location event has been granted
        if(LocationFinderFragment.hasLocationPermission(activity))
        {
            // Fetch the location for the callback
            locationHelper.fetchCurrentLocation(context, callback);

            // Track Location permission finalization
            p_2.logLocationEvent(context, AnalyticsEvent.MF_GET_LOCATION_PERMISSION_GRANTED.getValue(), 0.0, 0.0, null, 0L);
        } // End of If Condition
        else
        {
            // Track Location permission Denial
            p_2.logLocationEvent(context, AnalyticsEvent.MF_GET_LOCATION_PERMISSION_DENIED.getValue(), 0.0, 0.0, null, 0L);
        } // End of Else Condition
    } // End of Override refresh Method
} // End of Class LocationPermissionHandler
