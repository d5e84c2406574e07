package app.mediarouter;

import java.util.ArrayList;

/** Keeps the connections of route controllers to their provider services and (re)connects them. */
public class RouteManager {
    public final ArrayList<RouteConnection> connections = new ArrayList<>();

    /** The connection of the given controller, or null when it has none. */
    public RouteConnection findConnection(RouteController controller) {
        for (RouteConnection connection : connections) {
            if (connection.controller == controller) {
                return connection;
            }
        }
        return null;
    }

    /** Starts connecting the connection's controller with the given options. */
    public void connect(RouteConnection connection, RouteOptions options) {
        connection.controller.options = options;
        connection.controller.connecting = true;
    }
}
