package app.mode;

/** Whether one item or several can be selected at a time. */
public enum SelectionMode {
    Single,
    Multiple
}
