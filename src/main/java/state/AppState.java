package state;

/**
 * App-wide state the screens share. refreshFlags tell a list screen, when it comes back to the
 * front, that a detail screen changed what it shows (a booking made or cancelled), so it reloads.
 */
public final class AppState {
    public static final AppState instance = new AppState();
    public static final RefreshFlags refreshFlags = new RefreshFlags();

    /** Set when the GS schedule list must reload on its next resume. */
    public boolean refreshRequired;

    /** Whether the shop tabs may fetch as soon as they are shown; until then they fetch on refresh. */
    public boolean ready;

    private AppState() {
    }

    /** Flags set by one screen and cleared by the screen that reloads. */
    public static final class RefreshFlags {
        public boolean enabled;
        public boolean shouldRefresh;
        public boolean reservationsChanged;
        public boolean needsRefresh;
        public boolean dirty;
    }
}
