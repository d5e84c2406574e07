package app.mediarouter;

/**
 * Holds the state the copied library branch of app.ui.TypedRunnable (type 3, a cast router
 * callback that no app code posts) works on; the served library keeps its own. That branch only
 * hands it on to the router, so it declares nothing.
 */
public class ClickListenerHolder {
}
