package app.mediarouter;

/**
 * Receives route changes of a media router. Every method does nothing unless overridden.
 */
public abstract class MediaRouterCallback {

    public void onRouteAdded(CastController router, CastSession route) {
    }

    public void onRouteSelected(CastSession route) {
    }
}
