package app.state;

/** Whether an item is selected, and who to tell when that changes. */
public final class SelectionState {
    public boolean selected;
    public Object listener;
}
