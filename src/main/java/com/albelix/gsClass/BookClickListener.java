/*
 * Dialog button handler that starts a booking request for the item shown on the details screen. On
 * click it marks the screen's pending action as Book and picks the event name from the screen's
 * detail type. It fills a JSON body with the item's identifiers and the session id, then hands it
 * to the shared RequestHandler with a ScheduleBookingHandler for the same screen as the result
 * callback.
 */
package com.albelix.gsClass;

import app.booking2.ScheduleBookingHandler;

import spatial.RequestHandler;

import app.club.AppSettings;

import android.content.DialogInterface;

import org.json.JSONException;
import org.json.JSONObject;

public final class BookClickListener implements DialogInterface.OnClickListener {
    public BookClickListener(GSActivityScheduleDetails detailsActivity) {
        this.detailsActivity = detailsActivity;
    }

    public final GSActivityScheduleDetails detailsActivity;



    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Set before the request starts, because result tasks such as ErrorDialogTask read
        // pendingAction to decide how to finish.
        detailsActivity.pendingAction = GSActivityScheduleDetails.PendingAction.Book;

        JSONObject data = new JSONObject();
        RequestHandler handler = RequestHandler.getInstance();
        String event;
        // Detail type 333 books an activity; any other value books a class.
        if (detailsActivity.detailType == 333) {
            event =   "native.activity.book";
        } else {
            event = "native.class.book";
        }

        ScheduleBookingHandler callback = new ScheduleBookingHandler(detailsActivity);

        // Without an item id the item fields are skipped, but the session id is still added and
        // the request still starts.
        if (detailsActivity.scheduleItem.getId() != null) {
            try {
                data.put("activity", detailsActivity.scheduleItem.getId());

                data.put("reservationId", detailsActivity.scheduleItem.getReservationId());
                data.put("activityGroupID", detailsActivity.scheduleItem.getActivityGroupID());

                // activityTypeId is put only when the item's type carries one.
                if (detailsActivity.scheduleItem.getType().typeId != null) {
                    data.put("activityTypeId",  detailsActivity.scheduleItem.getType().typeId);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        try {
            data.put("sessionId", AppSettings.getInstance().getSessionId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        handler.start(this.detailsActivity, event, detailsActivity.scheduleItem.id, data, callback);
    }
}
