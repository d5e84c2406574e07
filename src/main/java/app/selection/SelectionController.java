package app.selection;

import app.adapter.AdapterBase;
import app.mode.SelectionMode;
import app.schedule.ScheduleHelper;

import java.util.HashSet;

/**
 * Adapter whose selection lives in a ScheduleHelper. It starts in Single mode with index -1,
 * meaning nothing is selected.
 */
public abstract class SelectionController extends AdapterBase {

    public final ScheduleHelper selection;

    public SelectionController() {
        selection = new ScheduleHelper(1);
        selection.context = SelectionMode.Single;
        selection.index = -1;
        selection.timeZone = new HashSet<>();
        selection.calendar = new HashSet<>();
        selection.windowParams = this;
    }

    /**
     * Multiple mode drops the index from the set. Single mode clears the selection only when the
     * index matches. The owner is notified either way.
     */
    public final void deselect(int index) {
        if ((SelectionMode) selection.context == SelectionMode.Multiple) {
            ((HashSet) selection.timeZone).remove(index);
        } else {
            if (selection.index == index) {
                selection.index = -1;
            }
        }
        SelectionController c = (SelectionController) selection.windowParams;
        if (c != null) {
            c.notifyChanged();
        }
    }
}
