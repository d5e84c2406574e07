/*
 * Handles a button of the location-settings dialog shown by LocationFinderFragment.onConnected,
 * with the action fixed at construction. A which value of 0 opens the system location source
 * settings; any other value calls the fragment's onLocationUnavailable.
 */
package app.locationfinder;

import android.content.DialogInterface;
import android.content.Intent;

public final class LocationSettingsClickListener
    implements android.content.DialogInterface.OnClickListener
{
    public final int which;
    public final LocationFinderFragment activity;

    public LocationSettingsClickListener(
        LocationFinderFragment activity,
        int which)
    {
        this.which = which;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id)
    {
        // The dialog and button id passed in are ignored and only which decides; for example, 1
        // from the negative button falls to default.
        switch (this.which)
        {
            case 0:
                Intent i = new Intent(
                    "android.settings.LOCATION_SOURCE_SETTINGS");
                activity.getFragmentActivity().
                    startActivity(i);
                break;

            default:
                activity.onLocationUnavailable();
                break;
        }
    }
}
