// Stands in for the Google Maps SDK's map view (play-services-maps), which can't run here: a plain
// view in the layout with the map view's lifecycle calls. Maps are not available without Play
// services, so a(callback) (getMapAsync) never hands out a map, as on a device without them.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import data.BarcodeData;

public class MapView extends FrameLayout {
    /** The lifecycle helper the host forwards onResume through. */
    public final BarcodeData e_3 = new BarcodeData();

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** onCreate: the saved state is what the map would restore from. */
    public void b(Bundle savedInstanceState) {
    }

    /** getMapAsync: no map is ever ready here. */
    public void a(maps.OnMapReadyCallback callback) {
    }

    /** onLowMemory. */
    public void d() {
    }

    /** onDestroy. */
    public void c() {
    }
}
