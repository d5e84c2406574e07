package app.mediarouter;

import android.content.Context;

import java.util.ArrayList;

/**
 * The media router: the routes known to the app, the selected one, and the callbacks told of
 * changes. This device's own route is always present and selected until another is chosen; other
 * routes are added as devices are discovered.
 */
public final class CastController {

    /** The app-wide route list, shared by every CastController. */
    public static final class Router {
        public final ArrayList<CastSession> routes = new ArrayList<>();
        public final ArrayList<CastController> controllers = new ArrayList<>();
        private CastSession selectedRoute;

        Router() {
            CastSession phone = new CastSession("DEFAULT_ROUTE", "Phone", 0);
            routes.add(phone);
            selectedRoute = phone;
        }

        public CastSession getSelectedRoute() {
            return selectedRoute;
        }

        public void selectRoute(CastSession route) {
            if (route == null || route == selectedRoute) {
                return;
            }
            selectedRoute = route;
            for (CastController controller : new ArrayList<>(controllers)) {
                for (MediaRouterCallback callback : new ArrayList<>(controller.callbacks)) {
                    callback.onRouteSelected(route);
                }
            }
        }

        /** Adds a discovered route and tells every callback. */
        public void addRoute(CastSession route) {
            routes.add(route);
            for (CastController controller : new ArrayList<>(controllers)) {
                for (MediaRouterCallback callback : new ArrayList<>(controller.callbacks)) {
                    callback.onRouteAdded(controller, route);
                }
            }
        }
    }

    private static Router router;

    public final Context context;
    public final ArrayList<MediaRouterCallback> callbacks = new ArrayList<>();
    public final ArrayList<MediaRouteSelector> selectors = new ArrayList<>();

    private CastController(Context context) {
        this.context = context;
    }

    /** Creates the global router on first use. */
    public static synchronized void init() {
        if (router == null) {
            router = new Router();
        }
    }

    public static Router getRouter() {
        init();
        return router;
    }

    /** A router handle for the context. */
    public static CastController create(Context context) {
        // The handle joins the router with its first callback (addCallback) and leaves it with its last.
        return new CastController(context);
    }

    public void addCallback(MediaRouteSelector selector, MediaRouterCallback callback, int flags) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
            selectors.add(selector);
        }
        Router r = getRouter();
        if (!r.controllers.contains(this)) {
            r.controllers.add(this);
        }
    }

    public void removeCallback(MediaRouterCallback callback) {
        int index = callbacks.indexOf(callback);
        if (index >= 0) {
            callbacks.remove(index);
            selectors.remove(index);
        }
        if (callbacks.isEmpty()) {
            getRouter().controllers.remove(this);
        }
    }
}
