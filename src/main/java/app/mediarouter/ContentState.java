package app.mediarouter;

/** Told which routes a dynamic route controller currently holds. */
public interface ContentState {
}
