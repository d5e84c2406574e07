/*
 * Serves the bookings list screen both as its item-click handler and as the callback for its
 * bookings request. On success or error it clears requestInFlight, posts the UI update to the UI
 * thread through UiCallbackTask (tag 20 for success, 21 for error), and records an analytics
 * event. An error whose body code is "BookingsNotFound" is recorded as a success with HTTP status
 * 200. Clicking an item opens the schedule detail screen when the item allows detail navigation.
 */
package app.schedule2;

import app.api.base.ServerlessCallback;
import app.api.base.ServerlessRequest;
import app.api3.ApiError;
import app.booking.adapters.ScheduleAdapter;
import app.callbacks.UiCallbackTask;
import app.common.Analytics;
import app.parcel.ParcelUtils;

import android.content.Intent;
import android.view.View;

import com.albelix.mfClass.MFActivityScheduleDetail;
import com.albelix.mfClass.MFBookingsListViewActivity;
import com.albelix.mfClass.model.MFScheduleItem;
import com.albelix.module.MFBookingModule;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.ItemClickListener;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class BookingsListListener implements ItemClickListener, ServerlessCallback {

    public final MFBookingsListViewActivity activity;

    public BookingsListListener(MFBookingsListViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ServerlessRequest request, ApiError error) {
        MFBookingsListViewActivity listActivity = activity;
        // The flag is cleared first, so the screen can issue a new request while the UI update is
        // still pending.
        listActivity.requestInFlight = false;
        listActivity.runOnUiThread(new UiCallbackTask(this, request, error, 21));
        String code;
        // The code is "" when the body is missing, is not JSON, or has no "code" key, because
        // getString throws in that case; all three lead to the failed event.
        if (request.responseBody != null) {
            try {
                code = new JSONObject(request.responseBody).getString("code");
            } catch (JSONException ex) {
                ex.printStackTrace();
                code = "";
            }
        } else {
            code = "";
        }
        AnalyticsEventRecorder recorder = listActivity.buildEventRecorder();
        recorder.addErrorParams(error);
        recorder.addResponseParams(request, false);
        // For example, a body of {"code":"BookingsNotFound"} is recorded as a list success with
        // success=true and httpStatus 200, so an empty booking list does not count as a failure.
        if (code.equals("BookingsNotFound")) {
            Analytics.putEventType(AnalyticsEvent.MF_MY_BOOKINGS_LIST_SUCCESS, recorder, "eventType", "sourceId", null);
            recorder.putApiRequestParam(Boolean.TRUE, "success");
            recorder.putApiRequestParam(200, "httpStatus");
        } else {
            Analytics.putEventType(AnalyticsEvent.MF_MY_BOOKINGS_LIST_FAILED, recorder, "eventType", "sourceId", null);
        }
        recorder.recordEvent();
        recorder.flushEvents();
    }

    @Override
    public void onItemClick(int position, View view) {
        MFBookingsListViewActivity listActivity = activity;
        ScheduleAdapter adapter = listActivity.adapter;
        adapter.getClass();
        MFScheduleItem item = null;
        // A bad position or a non-item entry is swallowed, which leaves item null and makes the
        // click do nothing.
        try {
            item = (MFScheduleItem) adapter.items.get(position);
        } catch (Exception ignored) {
        }
        if (item != null && item.detailNavigationAvailable) {
            Intent intent = new Intent(listActivity, MFActivityScheduleDetail.class);
            intent.putExtra("detail_view_article_id", item.id);
            intent.putExtra("Module_PARCEL_KEY", ParcelUtils.wrapTyped(MFBookingModule.class, listActivity.getModule()));
            // The detail screen receives the item id and the wrapped module, and reports back with
            // request code 14.
            listActivity.startActivityForResult(intent, 14);
        }
    }

    @Override
    public void onSuccess(ServerlessRequest request, Object data) {
        // The request must deliver an ArrayList, or this cast throws.
        ArrayList list = (ArrayList) data;
        MFBookingsListViewActivity listActivity = activity;
        listActivity.requestInFlight = false;
        listActivity.runOnUiThread(new UiCallbackTask(this, list, request, 20));
        AnalyticsEventRecorder recorder = listActivity.buildEventRecorder();
        Analytics.putEventType(AnalyticsEvent.MF_MY_BOOKINGS_LIST_SUCCESS, recorder, "eventType", "sourceId", null);
        // The response is recorded with the success flag set to true.
        Analytics.recordResponse(recorder, request, true);
    }
}
