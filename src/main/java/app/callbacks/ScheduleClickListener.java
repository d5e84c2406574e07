/*
 * Click listener for the cart fragment. Action 0 restarts its step queue with cart creation
 * followed by debt lookup. Any other action refreshes the debt items.
 */
package app.callbacks;

import android.view.View;

import com.albelix.legend.LegendActivityScheduleDetails;
import com.albelix.legend.LegendCartFragment;

public final class ScheduleClickListener implements View.OnClickListener {
    public final LegendCartFragment owner;
    public final int action;

    public ScheduleClickListener(LegendCartFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                LegendCartFragment frag = owner;
                // The queue is replaced, not appended to. After the clear, CreateCart and then
                // GetDebtItem are processed in that order.
                frag.pendingActions.clear();
                frag.pendingActions.add(LegendActivityScheduleDetails.SessionStep.CreateCart);
                frag.pendingActions.add(LegendActivityScheduleDetails.SessionStep.GetDebtItem);
                frag.processPendingActions();

                break;

            default:
                owner.refreshDebtItems();
                break;
        }
    }
}
