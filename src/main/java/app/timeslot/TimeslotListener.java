package app.timeslot;

import androidx.appcompat.widget.SearchView;

/**
 * Told when the schedule's search box closes: the selection and search are reset. As a
 * SearchView close listener it lets the box clear and collapse itself as usual.
 */
public interface TimeslotListener extends SearchView.OnCloseListener {
    void resetSelection();

    @Override
    default boolean onClose() {
        resetSelection();
        return false;
    }
}
