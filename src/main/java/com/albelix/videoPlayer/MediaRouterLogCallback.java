/*
 * Logs route additions and selections from the router. CastDeviceDialog registers it only for
 * logging, so new routes do not refresh the dialog's list.
 */
package com.albelix.videoPlayer;

import android.util.Log;

import app.mediarouter.CastController;
import app.mediarouter.CastSession;
import app.mediarouter.MediaRouterCallback;

public final class MediaRouterLogCallback extends MediaRouterCallback {
    @Override
    public final void onRouteAdded(CastController castController, CastSession castSession) {
        Log.d("MediaRouterCallback", "added route: " + castSession);
    }

    @Override
    public final void onRouteSelected(CastSession castSession) {
        Log.d("MediaRouterCallback", "selected route: " + castSession);
    }
}
