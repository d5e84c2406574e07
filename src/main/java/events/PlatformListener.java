package events;

/** Told how a paged view moves: its scroll state, the page selected, and the scroll offset. */
public interface PlatformListener {
    void onStateChanged(int state);

    void onPositionChanged(int position);

    void onOffsetChanged(int position, float offset);
}
