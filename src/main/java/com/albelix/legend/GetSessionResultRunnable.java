/*
 * Applies a session result delivered through a TaggedCallback, whose secondary field holds the
 * activity and whose primary field holds a Boolean. When needsRefresh is set, the item replaces
 * the current one and the UI is rebuilt. When primary is false, the item becomes the shown session
 * and the GetSession step ends with views bound, loading hidden and the load tracked. When primary
 * is true, the item is only kept as pendingItem and GetSessionIfUserBooked ends.
 */
package com.albelix.legend;

import com.albelix.legend.modal.LegendScheduleItem;
import app.api3.BaseRequest;
import app.dispatch3.TaggedCallback;

/** Applies a loaded session depending on which request asked for it. */
public final class GetSessionResultRunnable implements Runnable {
    public final TaggedCallback holder;
    public final LegendScheduleItem scheduleItem;
    public final BaseRequest request;

    public GetSessionResultRunnable(TaggedCallback holder, LegendScheduleItem scheduleItem, BaseRequest request) {
        this.holder = holder;
        this.scheduleItem = scheduleItem;
        this.request = request;
    }

    @Override
    public final void run() {
        TaggedCallback callback = holder;
        LegendActivityScheduleDetails activity = (LegendActivityScheduleDetails) callback.secondary;
        LegendScheduleItem sessionItem = this.scheduleItem;
        // This branch returns without runNextStep, hideLoading or trackItemLoad, and clears
        // needsRefresh so the next result takes one of the other branches.
        if(activity.needsRefresh) {
            activity.item = sessionItem;
            activity.needsRefresh = false;
            activity.pendingSteps.remove(LegendActivityScheduleDetails.SessionStep.GetSessionFromDeeplink);
            activity.setupUi();
            return;
        }

        // Unboxing throws NullPointerException if primary is null.
        if(!(Boolean)callback.primary) {
            activity.isNewBookingFlow = true;

            // For a guest booking the earlier status is carried over when sessionItem is
            // non-null.
            if (activity.isGuestBooking && sessionItem != null) {
                sessionItem.bookingStatus = activity.originalStatus;
            }
            activity.item = sessionItem;
            activity.showWaitListDetail = true;

            activity.pendingSteps.remove(LegendActivityScheduleDetails.SessionStep.GetSession);

            // A null result still ends the step, but views are bound only when an item exists.
            if (activity.item != null) {
                activity.bindSessionViews();
            }

            activity.hideLoading();
            activity.trackItemLoad(request);
            activity.runNextStep();
        } else {
            activity.pendingItem = sessionItem;
            activity.pendingSteps.remove(
                    LegendActivityScheduleDetails.SessionStep.GetSessionIfUserBooked
            );
            activity.runNextStep();
        }
    }
}
