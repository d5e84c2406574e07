package markers;

import com.google.android.gms.maps.model.LatLng;

/** A marker to put on a map: where, its title and whether it shows. */
public class MarkerConfig {
    public LatLng position;
    public String title;
    public boolean visible = true;
}
