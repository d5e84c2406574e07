/*
 * Handles two buttons on the schedule list. Kind 0 flips `filterAvailable`, relabels the floating
 * button and refilters. Any other kind only marks a reload as pending.
 */
package app.callbacks;

import com.albelix.myfitapplib.R;
import android.view.View;

import com.albelix.legend.LegendActivityScheduleList;

public final class ScheduleListClickListener implements View.OnClickListener {
    // Selects which button this listener handles.
    public final int kind;
    public final LegendActivityScheduleList list;

    public ScheduleListClickListener(LegendActivityScheduleList list, int kind) {
        this.kind = kind;
        this.list = list;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                LegendActivityScheduleList list = this.list;
                boolean filterAvailable = list.filterAvailable;
                list.filterAvailable = !filterAvailable;
                // The label follows the old value. If `filterAvailable` was false it becomes true
                // and the button reads `show_filters`; if it was true it becomes false and the
                // button reads `hide_filters`.
                if (!filterAvailable) {
                    list.fab.setText(R.string.schedule_show_filters);
                } else {
                    list.fab.setText(R.string.schedule_hide_filters);
                }
                list.applyFilter();
                return;
            default:
                // This branch only sets the flag and calls nothing on the list.
                this.list.reloadPending = true;
                return;
        }
    }
}
