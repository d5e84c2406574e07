/*
 * Builds a dialog around a CalendarView bounded by the earliest and latest start times of the
 * GSScheduleItem entries in items. "First" and "last" mean earliest and latest by date, not list
 * order. Entries of other types, or with no start time, are skipped.
 */
package app.booking2;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.CalendarView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.albelix.gsClass.modal.GSScheduleItem;

import java.util.ArrayList;
import java.util.Date;

/**
 * Calendar dialog over a schedule list: it shows the month of the schedule's first item and lets
 * the user move only between the first and the last item's start dates.
 */
public final class DateFormatter extends DialogFragment {
    public final String tag = "calendarDialog";
    public final ArrayList items;

    /**
     * With no list, the scan below finds no dates, so the calendar keeps its default range and
     * date.
     */
    public DateFormatter() {
        this(null);
    }

    public DateFormatter(ArrayList items) {
        this.items = items;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        CalendarView calendar = new CalendarView(requireContext());
        Date first = null;
        Date last = null;
        if (items != null) {
            for (Object item : items) {
                Date start = item instanceof GSScheduleItem ? ((GSScheduleItem) item).getStartTime() : null;
                if (start == null) {
                    continue;
                }
                // Example: starts on the 5th, 2nd and 9th give first = the 2nd and last = the 9th,
                // and the calendar opens on the 2nd.
                if (first == null || start.before(first)) {
                    first = start;
                }
                if (last == null || start.after(last)) {
                    last = start;
                }
            }
        }
        // last is set by the same start that first set, so it is non-null here.
        if (first != null) {
            calendar.setMinDate(first.getTime());
            calendar.setMaxDate(last.getTime());
            calendar.setDate(first.getTime());
        }
        return new AlertDialog.Builder(requireContext()).setView(calendar).create();
    }
}
