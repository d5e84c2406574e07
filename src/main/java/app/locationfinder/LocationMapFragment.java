package app.locationfinder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import app.api.callback.MethodChannelHandler;
import app.ui.ClickDispatcher;

import com.albelix.locationFinder.Location;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;

import maps.OnMapReadyCallback;
import markers.MarkerSpec;

/**
 * The location finder's map tab: the clubs nearest the device (found by LocationFinderFragment),
 * pinned on the map and listed by the search view, nearest first. Picking one in the search
 * selects it; a click on the detail button opens the selected location (app.ui.ClickDispatcher
 * kind 18), which stays null until a location is picked.
 */
public class LocationMapFragment extends LocationFinderFragment implements OnMapReadyCallback {
    public Location selectedLocation;
    public MapView mapView;
    /** The map, once getMapAsync has handed it over. */
    public MethodChannelHandler map;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.albelix.myfitapplib.R.layout.fragment_location_map, container, false);
    }

    @Override
    public void viewCreated(View view, Bundle bundle) {
        super.viewCreated(view, bundle);
        flashMessage = view.findViewById(com.albelix.myfitapplib.R.id.flash_message);
        view.findViewById(com.albelix.myfitapplib.R.id.location_detail_button).setOnClickListener(new ClickDispatcher(18, this));
        searchView.setOnItemClickListener((parent, row, position, id) -> {
            String name = (String) parent.getItemAtPosition(position);
            for (Object club : clubs) {
                if (name.equals(((Location) club).getName())) {
                    selectedLocation = (Location) club;
                }
            }
            searchView.setQueryText(name);
        });
        mapView = view.findViewById(com.albelix.myfitapplib.R.id.location_map);
        mapView.b(bundle);
        mapView.a(this);
    }

    @Override
    public final void onMapReady(MethodChannelHandler map) {
        this.map = map;
        placeMarkers();
    }

    /** Pins each club found on the map, in place of the earlier pins. */
    public final void placeMarkers() {
        clearMarkers();
        if (map == null || clubs == null) {
            return;
        }
        for (Object item : clubs) {
            Location club = (Location) item;
            if (club.getLat() != null && club.getLng() != null) {
                MarkerSpec marker = new MarkerSpec();
                marker.title = club.getName();
                marker.latitude = club.getLat();
                marker.longitude = club.getLng();
                map.addMarker(marker);
                markers.add(new Marker(new LatLng(club.getLat(), club.getLng()), club.getName()));
            }
        }
    }

    /**
     * Runs once the clubs are fetched, or when no location or no club in range was found: shows
     * the clubs in the search and on the map, or the error.
     */
    @Override
    public void onLocationUnavailable() {
        setLoading(false);
        if (state == LocationState.DID_FETCHED_CLUBS && clubs != null && !clubs.isEmpty()) {
            flashMessage.hide(false);
            ArrayList<String> names = new ArrayList<>();
            for (Object club : clubs) {
                names.add(((Location) club).getName());
            }
            searchView.setAdapter(new ArrayAdapter<>(getFragmentActivity(), android.R.layout.simple_dropdown_item_1line, names));
            searchView.setEnabled(true);
            searchView.setVisibility(View.VISIBLE);
            placeMarkers();
        } else {
            clearMarkers();
            flashMessage.setTitleText(fetchError != null ? fetchError.getError() : getString(com.albelix.myfitapplib.R.string.no_data_error_title));
            flashMessage.setSubTitleText(fetchError != null ? fetchError.getDescription() : getString(com.albelix.myfitapplib.R.string.no_data_error_message));
            flashMessage.show();
        }
    }
}
