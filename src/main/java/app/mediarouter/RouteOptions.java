package app.mediarouter;

import android.os.Bundle;

/** The options a route connection is made with (the route's control hints). */
public final class RouteOptions {
    public final Bundle extras;

    public RouteOptions(Bundle extras) {
        this.extras = extras;
    }
}
