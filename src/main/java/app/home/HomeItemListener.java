package app.home;

/**
 * Holds the state the home feed branch of app.api.base.CallbackAdapter.onFlashMessageClick works
 * on: the feed fragment a row's retry reloads.
 */
public class HomeItemListener {
    public final HomeFeedFragment fragment;

    public HomeItemListener(HomeFeedFragment fragment) {
        this.fragment = fragment;
    }
}
