// Stands in for the Google Maps SDK's map view (play-services-maps), which can't run here: a plain
// view in the layout with the map view's lifecycle calls. a(callback) (getMapAsync) hands the
// callback, on the main thread, a map over the map service stand-in (maps.MapService), and sets
// up the camera update factory (U_2.a) as the SDK does when its first map is made.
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

    /** getMapAsync: the map, once the main thread gets to it. */
    public void a(maps.OnMapReadyCallback callback) {
        if (com.fasterxml.jackson.annotation.U_2.a == null) {
            com.fasterxml.jackson.annotation.U_2.a = new maps.BinderProxy(new maps.MapService(maps.MapService.CAMERA), maps.MapService.CAMERA, 0);
        }
        app.api.callback.MethodChannelHandler map = new app.api.callback.MethodChannelHandler(0, null,
                new maps.MapDelegate(new maps.MapService(maps.MapService.MAP)));
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }

    /** onLowMemory. */
    public void d() {
    }

    /** onDestroy. */
    public void c() {
    }
}
