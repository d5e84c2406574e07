package app.tasks;

/** Told when a selectable item becomes selected or unselected. */
public interface SelectionListener {
    void onSelectionChanged(boolean selected);
}
