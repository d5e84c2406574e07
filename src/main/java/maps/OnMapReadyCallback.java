package maps;

import app.api.callback.MethodChannelHandler;

/** Told once the map a screen shows is ready, with the map to work on. */
public interface OnMapReadyCallback {
    void onMapReady(MethodChannelHandler map);
}
