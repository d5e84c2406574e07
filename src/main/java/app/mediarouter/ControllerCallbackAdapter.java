/*
 * Forwards each MediaRouter2 controller update to the owning RouteProvider's updateController and
 * adds no logic of its own.
 */
package app.mediarouter;

import android.media.MediaRouter2;

public final class ControllerCallbackAdapter extends MediaRouter2.ControllerCallback {
    public final RouteProvider owner;

    public ControllerCallbackAdapter(RouteProvider owner) {
        this.owner = owner;
    }

    @Override
    public final void onControllerUpdated(MediaRouter2.RoutingController routingController) {
        this.owner.updateController(routingController);
    }
}
