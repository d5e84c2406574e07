/*
 * Builds a single ACTIVITY LegendScheduleItem from a successful response, taking its title from
 * the activity name and attaching an ActivitySlot built from the same response object. Unlike the
 * other requests in this package, onSuccess receives the new item rather than the request. A
 * response without identifier becomes error 1005 with schedule-item texts.
 */
package app.legend.request;

import com.albelix.myfitapplib.R;
import app.api3.ApiError;
import app.api3.Callback;

import com.albelix.legend.LegendActivityScheduleDetails;
import com.albelix.legend.modal.ActivitySlot;
import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.myfitapplib.App;

import org.json.JSONException;
import org.json.JSONObject;

public final class ScheduleItemRequest extends LegendRequest {
    public ScheduleItemRequest(String url, Callback callback) {
        super(url, callback);
    }

    @Override
    public final void notifyFailure(ApiError apiError) {
        Callback callback = this.callback;
        if (callback != null) {
            callback.onFailure2(this, apiError);
        }
    }

    @Override
    public final void handleSuccessResponse(JSONObject response) {
        super.handleSuccessResponse(response);
        LegendScheduleItem legendScheduleItem = null;
        try {
            // A missing or null identifier throws here, so the item stays null and the failure
            // branch runs.
            if (response.getString("identifier") != null) {
                legendScheduleItem = new LegendScheduleItem(response, LegendActivityScheduleDetails.DetailType.ACTIVITY);
                // The item variable is already assigned at this point, so an exception on this or
                // the next lines still leads to onSuccess with an item whose title or slot may be
                // unset.
                legendScheduleItem.setTitle(legendScheduleItem.getActivity().getName());
                legendScheduleItem.setSlot(new ActivitySlot(response));
                legendScheduleItem.didUpdateActivity = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        if (legendScheduleItem == null) {
            getError().setCode(1005);
            getError().setError(App.instance.getString(R.string.schedule_item_request_text_2));
            getError().setDescription(App.instance.getString(R.string.schedule_item_request_text));
            notifyFailure(getError());
            return;
        }
        Callback callback = this.callback;
        if (callback != null) {
            callback.onSuccess(this, legendScheduleItem);
        }
    }

    @Override
    public final void addCommonParams() {
    }
}
