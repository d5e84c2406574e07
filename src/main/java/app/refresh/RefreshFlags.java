package app.refresh;

import state.AppState;

/**
 * The app's shared refresh flags (see {@link AppState.RefreshFlags}) under the name the bookings
 * list reads them by: instance is the one set of flags.
 */
public final class RefreshFlags {
    public static final AppState.RefreshFlags instance = AppState.refreshFlags;

    private RefreshFlags() {
    }
}
