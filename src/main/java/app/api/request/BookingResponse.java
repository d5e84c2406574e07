package app.api.request;

import app.api3.ApiError;
import app.api3.Callback;
import app.booking3.ApiRequest;

import com.albelix.myfitapplib.model.gs.GSGlobalInfo;
import com.albelix.gsClass.modal.GSScheduleItem;

import org.json.JSONObject;

/**
 * A GS API request whose answer may carry an activity ("activity") and the GS global settings
 * ("globalInfo"). It keeps both and hands itself to the callback; an error document goes to the
 * callback as a failure.
 */
public class BookingResponse extends ApiRequest {
    /** Whatever the caller wants carried along with the request. */
    public Object extra;
    public GSScheduleItem scheduleItem;
    public GSGlobalInfo globalInfo;

    public BookingResponse(Callback callback) {
        super(callback);
    }

    /** True when the answer is an error document; the error is then already reported. */
    private boolean failed(JSONObject response) {
        if ("ERROR_RESPONSE".equals(response.optString("responseDocType"))) {
            notifyFailure(getError());
            return true;
        }
        return false;
    }

    /** Reads the activity and global settings the answer holds. */
    public final void readItems(JSONObject response) {
        JSONObject activity = response.optJSONObject("activity");
        if (activity != null) {
            GSScheduleItem item = new GSScheduleItem();
            item.readFromActivity(activity);
            scheduleItem = item;
        }
        JSONObject info = response.optJSONObject("globalInfo");
        if (info != null) {
            globalInfo = new GSGlobalInfo(info);
        }
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        super.handleSuccessResponse(response);
        if (failed(response)) {
            return;
        }
        Object result = parse(response);
        if (callback != null) {
            callback.onSuccess(this, result);
        }
    }

    /** Reads the answer and returns what the callback is given: this request by default. */
    public Object parse(JSONObject response) {
        readItems(response);
        return this;
    }

    @Override
    public void notifyFailure(ApiError error) {
        if (callback != null) {
            callback.onFailure2(this, error);
        }
    }
}
