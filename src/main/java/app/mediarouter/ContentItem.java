package app.mediarouter;

/**
 * Controls one media route while it is selected: its volume can be set or changed by a step,
 * and it is released when the route is no longer used. Each does nothing unless a route's
 * controller does it.
 */
public abstract class ContentItem {

    public void release() {
    }

    public void setVolume(int volume) {
    }

    public void adjustVolume(int delta) {
    }
}
