package events;

/** How urgently a transport's events should be sent. */
public enum Priority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
