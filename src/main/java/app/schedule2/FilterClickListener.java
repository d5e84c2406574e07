/*
 * Handles the three buttons of the schedule filter sheet, choosing the behaviour from the action
 * code fixed at construction: 0 applies, 1 closes, and any other value resets. Apply and reset
 * read and change the owning dialog's lists directly, and may hand filteredItems and copiedItems
 * to the fragment behind the dialog's listener.
 */
package app.schedule2;

import android.view.View;

import app.callbacks.ActionConsumer;

import java.util.ArrayList;

public final class FilterClickListener implements View.OnClickListener {

    public final int action;

    public final ScheduleFilterDialog owner;

    public FilterClickListener(ScheduleFilterDialog owner, int action){
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                ScheduleFilterDialog dialog = this.owner;
                // With allowEmpty set and nothing selected, the fragment receives an empty
                // filtered list instead of the last computed matches.
                if (dialog.allowEmpty && !dialog.hasSessions) {
                    dialog.filteredItems.clear();
                }
                ((ScheduleFilterFragment) dialog.listener).applyFilter(dialog.filteredItems, dialog.copiedItems);
                dialog.dismissDialog();
                break;
            }
            case 1:
                this.owner.dismissDialog();
                break;
            default: {
                ScheduleFilterDialog dialog = this.owner;
                // Reset does nothing when no option is selected and empty results are not allowed.
                if (dialog.hasSessions || dialog.allowEmpty) {
                    dialog.activeFilters.clear();
                    dialog.copiedItems.forEach(new ActionConsumer(6));
                    dialog.filteredItems.clear();
                    if (dialog.allowEmpty) {
                        ((ScheduleFilterFragment) dialog.listener).applyFilter(dialog.filteredItems, dialog.copiedItems);
                        dialog.dismissDialog();
                    } else {
                        dialog.applyFilters();
                        dialog.filterAdapter.refresh();
                    }
                }
                break;
            }
        }
    }
}
