/*
 * Handles clicks on the schedule list screen in two ways chosen by mode. Mode 0 opens a
 * DateFormatter dialog built from the list's current schedule items, and any other mode marks the
 * schedule as loaded.
 */
package app.booking2;

import android.util.Log;
import android.view.View;

import com.albelix.gsClass.GSActivityScheduleList;

import java.util.ArrayList;

public final class ListItemClickListener implements View.OnClickListener {
    public final int mode;
    public final GSActivityScheduleList list;

    public ListItemClickListener(final GSActivityScheduleList list, final int mode) {
        this.mode = mode;
        this.list = list;
    }

    @Override
    public final void onClick(final View v) {
        switch (this.mode) {
            // The default label is written before case 0 but matches only modes other than 0, and
            // its block ends at the shared break.
            default: {
                this.list.scheduleLoaded = true;
            }
                break;
            case 0:
                final GSActivityScheduleList calendarMode = this.list;

                    // Any exception while building or showing the dialog is caught and logged, and the click
                    // then has no visible effect.
                    try {
                        final ArrayList listItems = calendarMode.getScheduleItems();
                        calendarMode.getModule();
                        // The dialog receives the items fetched just above and is shown under its
                        // own tag through the screen's fragment manager.
                        final DateFormatter calendarDialogFragment = new DateFormatter(listItems);

                    calendarDialogFragment.show(calendarMode.getDialogFragmentManager(), calendarDialogFragment.tag);
                    } catch (final Exception error) {
                        Log.e("ListItemClickListener", "Unable to show calendar dialog", error);
                    }

                break;
        }
    }
}
