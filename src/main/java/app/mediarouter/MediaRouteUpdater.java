package app.mediarouter;

/** Something that shows the media routes' state and brings it up to date in update. */
public interface MediaRouteUpdater {
    void update();
}
