package modes;

/** Whether one or several rows of a list may be swiped open at a time. */
public enum SwipeMode {
    Single,
    Multiple
}
