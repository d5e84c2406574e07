package app.mediarouter;

import android.media.MediaRouter2;

/**
 * Provides media routes backed by the platform's routing controllers and keeps the controller
 * reported last.
 */
public class RouteProvider {

    /** Provider state read when a controller route is built; 0 until a provider starts. */
    public static int providerState;

    public MediaRouter2.RoutingController currentController;

    public void updateController(MediaRouter2.RoutingController controller) {
        this.currentController = controller;
    }
}
