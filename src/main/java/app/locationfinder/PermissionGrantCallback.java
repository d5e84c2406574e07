/*
 * Reacts to the outcome of the location permission request made in
 * LocationFinderFragment.afterCreate, which installs it as the activity's permission callback.
 */
package app.locationfinder;

import app.locationfinder.LocationFinderFragment.LocationState;

import com.albelix.utils.Refreshable;

public final class PermissionGrantCallback implements Refreshable
{
    public final LocationFinderFragment activity;

    public PermissionGrantCallback(LocationFinderFragment activity)
    {
        this.activity = activity;
    }

    @Override
    public final void refresh()
    {
        // Rechecks both permissions. When they are granted it builds the client and connects it
        // right away, because afterStart connects only a client that already exists; otherwise the
        // fragment stays in LOCATION_PERMISSION_DENIED and onLocationUnavailable is called.
        if ( LocationFinderFragment.hasLocationPermission(this.activity.getFragmentActivity()) )
        {
            activity.buildApiClient();
            activity.apiClient.connect();
        }
        else
        {
            activity.state =
                LocationState.LOCATION_PERMISSION_DENIED;
            activity.onLocationUnavailable();
        }
    }
}
