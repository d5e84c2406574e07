package listener;

/** Hears a swipe layout being dragged. */
public interface SwipeListener {
}
