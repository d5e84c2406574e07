package app.selection;

import app.adapter.AdapterBase;
import modes.SwipeMode;
import app.schedule.ScheduleHelper;

import java.util.HashSet;

/**
 * Adapter whose selection lives in a ScheduleHelper. It starts in Single mode with index -1,
 * meaning nothing is selected.
 */
public abstract class SelectionController extends AdapterBase {

    public final ScheduleHelper selection;

    /** The same selection, under the names the adapters bind their rows through. */
    public final ScheduleHelper itemManager;
    public final ScheduleHelper selectionManager;
    /** The same selection, told when rows are removed so every swiped-open row closes. */
    public final ScheduleHelper listener;

    public SelectionController() {
        selection = new ScheduleHelper(1);
        selection.first = SwipeMode.Single;
        selection.value = -1;
        selection.second = new HashSet<>();
        selection.third = new HashSet<>();
        selection.fourth = this;
        itemManager = selection;
        selectionManager = selection;
        listener = selection;
    }

    /** Throws IndexOutOfBoundsException unless index is a row of this adapter. */
    public final void checkIndex(int index) {
        if (index < 0 || index >= getItemCount()) {
            throw new IndexOutOfBoundsException("Index: " + index + ", Size: " + getItemCount());
        }
    }

    /**
     * Multiple mode drops the index from the set. Single mode clears the selection only when the
     * index matches. The owner is notified either way.
     */
    public final void deselect(int index) {
        if ((SwipeMode) selection.first == SwipeMode.Multiple) {
            ((HashSet) selection.second).remove(index);
        } else {
            if (selection.value == index) {
                selection.value = -1;
            }
        }
        SelectionController c = (SelectionController) selection.fourth;
        if (c != null) {
            c.notifyChanged();
        }
    }
}
