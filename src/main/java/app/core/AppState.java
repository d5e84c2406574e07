package app.core;

/** App-wide state shared by the screens: the tracker of the screen the user is on. */
public final class AppState {

    private static AppState instance;

    public final ScreenTracker screenTracker = new ScreenTracker();

    private AppState() {
    }

    public static synchronized AppState getInstance() {
        if (instance == null) {
            instance = new AppState();
        }
        return instance;
    }

    /** Remembers the screen last shown. */
    public static final class ScreenTracker {
        private String currentScreen;

        public synchronized void trackScreen(String screenName) {
            currentScreen = screenName;
        }

        public synchronized String getCurrentScreen() {
            return currentScreen;
        }
    }
}
