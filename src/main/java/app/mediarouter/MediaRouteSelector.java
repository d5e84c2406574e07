package app.mediarouter;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Describes which routes a router should discover: those supporting any of the control
 * categories.
 */
public final class MediaRouteSelector {

    public final Bundle bundle;
    public final List<String> controlCategories;

    public MediaRouteSelector(Bundle bundle, List<String> controlCategories) {
        this.bundle = bundle;
        this.controlCategories = controlCategories != null ? controlCategories : new ArrayList<String>();
    }

    /** Whether a route with these categories matches. */
    public boolean matches(List<String> routeCategories) {
        for (String category : controlCategories) {
            if (routeCategories.contains(category)) {
                return true;
            }
        }
        return false;
    }
}
