/*
 * Handles one successful contacts' bookings response. Each call advances selectedAttendeeIndex and
 * appends the returned bookings to guestList. Once the index reaches contactMembers.size(), the
 * GetContactsBooking step is removed and guestList is filtered with an ItemIdPredicate built from
 * the current item's activity identifier. Either way runNextStep follows, then a success event
 * with URL, duration and a 200 status is recorded.
 */
package com.albelix.legend;

import java.util.ArrayList;
import java.util.stream.Collectors;

import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.utils.AnalyticsEvent;
import app.api3.BaseRequest;
import app.callbacks.ItemIdPredicate;
import app.callbacks.PoolSupplier;
import app.callbacks.ScheduleDetailsCallback;
import app.legend.request.LegendRequest;
import analytics.Analytics;

/** Collects one contact's bookings; after the last contact keeps only this activity's bookings. */
public final class ContactsBookingsSuccessRunnable implements Runnable {
    public final ScheduleDetailsCallback holder;
    public final ArrayList bookings;
    public final BaseRequest request;

    public ContactsBookingsSuccessRunnable(ScheduleDetailsCallback holder, ArrayList bookings,
            BaseRequest request) {
        this.holder = holder;
        this.bookings = bookings;
        this.request = request;
    }

    @Override
    public final void run() {
        ScheduleDetailsCallback callback = holder;
        LegendActivityScheduleDetails activity = callback.details;
        ArrayList<LegendScheduleItem> content = this.bookings;
        BaseRequest resp = request;
        // Counts this response as one contact done; for example, with 3 contact members the third
        // response moves the index from 2 to 3 and triggers the final filter.
        activity.selectedAttendeeIndex += 1;

        // An empty response adds nothing but still counts toward the index.
        if (0 < content.size())
            activity.guestList.addAll(content);

        // Until this holds, GetContactsBooking stays in pendingSteps for the next runNextStep
        // call.
        if (activity.selectedAttendeeIndex >= activity.contactMembers.size()) {
            activity.pendingSteps.remove(LegendActivityScheduleDetails.SessionStep.GetContactsBooking);
            // The item and its activity must be non-null at this point.
            String activityId = activity.item.getActivity().getIdentifier();
            // The filtered stream is collected into the collection PoolSupplier provides, and that
            // collection replaces guestList.
            activity.guestList = (ArrayList) activity.guestList.stream()
                    .filter(new ItemIdPredicate(activityId, 0))
                    .collect(Collectors.toCollection(new PoolSupplier(0)));
            activity.runNextStep();
        } else {
            activity.runNextStep();
        }

        com.albelix.utils.AnalyticsEventRecorder record = activity.createAuthEvent((LegendRequest) resp);
        Analytics.recordApiEvent(
                AnalyticsEvent.LEGEND_CONTACTS_RESERVATIONS_API_SUCCESS,
                record,
                "eventType",
                "sourceId",
                null
        );
        record.putApiRequestParam(resp.url, "url");
        record.putApiRequestParam(resp.endTime, "duration");
        record.putApiRequestParam(resp.url, "url");
        Analytics.addResponseStatus(
                record,
                "success",
                true,
                200,
                "httpStatus"
        );
    }
}
