package app.mediarouter;

/** A connection to a media route provider's service for one route controller. */
public final class RouteConnection {
    public final RouteController controller;

    public RouteConnection(RouteController controller) {
        this.controller = controller;
    }
}
