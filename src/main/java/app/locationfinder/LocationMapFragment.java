package app.locationfinder;

import app.booking.BaseModuleFragment;

import com.albelix.locationFinder.Location;

/**
 * The location finder's map tab; a click on its detail button opens the selected location
 * (app.ui.ClickDispatcher kind 18), which stays null until a location is picked on the map.
 */
public class LocationMapFragment extends BaseModuleFragment {
    public Location selectedLocation;
}
