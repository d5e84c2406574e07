/*
 * Fetches facility uses from baseUrl/facility-uses and builds, from the first returned item, one
 * ACTIVITY schedule item plus a list of ActivitySlot objects that share that item's Site. Paging
 * counters are copied from the response for the caller. Success passes the request itself so the
 * caller reads scheduleItem and slots; no slots means error 1005, and a parse failure after some
 * slots were added means 1004.
 */
package app.legend.request;

import com.albelix.myfitapplib.R;
import app.api3.ApiError;
import app.api3.Callback;

import com.albelix.legend.LegendActivityScheduleDetails;
import com.albelix.legend.modal.ActivitySlot;
import com.albelix.legend.modal.LegendActivity;
import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.legend.modal.Site;
import com.albelix.myfitapplib.App;

import io.realm.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FacilityUsesRequest extends LegendRequest {
    /**
     * Overwritten by optInt on each response, so a response without currentPage or totalRecords
     * sets them to 0 instead of keeping these defaults.
     */
    public Integer currentPage = 1;
    public Integer totalRecords = null;
    /**
     * Created once per request and filled in place; handling a second response on the same request
     * would append more slots to this list.
     */
    public final LegendScheduleItem scheduleItem = new LegendScheduleItem();
    public final ArrayList slots = new ArrayList();

    public FacilityUsesRequest(String baseUrl, Callback callback) {
        // No url goes to the base constructor; the facility-uses path, method, wrapper key and
        // auth mode are set after super, replacing whatever the base class assigned.
        super(null, callback);
        this.url = StringUtils.concat(baseUrl, "/facility-uses");
        this.wrapperKey = null;
        this.method = 1;
        this.authMode = 8004;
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
        boolean failed = false;
        super.handleSuccessResponse(response);
        try {
            this.currentPage = Integer.valueOf(response.optInt("currentPage"));
            this.totalRecords = Integer.valueOf(response.optInt("totalRecords"));
            JSONArray items = response.getJSONArray("items");
            // Only the first item is read; any further items in the response are ignored.
            if (items.length() > 0) {
                JSONObject item = items.getJSONObject(0);
                // The activity is the first element of the item's activity array, and its name and
                // identifier become the schedule item's title and id.
                LegendActivity legendActivity = new LegendActivity(item.getJSONArray("activity").getJSONObject(0));
                this.scheduleItem.setActivity(legendActivity);
                this.scheduleItem.setTitle(legendActivity.getName());
                this.scheduleItem.setId(legendActivity.getIdentifier());
                this.scheduleItem.setBookableItemType(LegendActivityScheduleDetails.DetailType.ACTIVITY);
                // The same Site object is shared by the schedule item and by every slot below.
                Site site = new Site(item.getJSONObject("location"));
                this.scheduleItem.setSite(site);
                JSONArray slotArray = item.getJSONArray("slots");
                int length = slotArray.length();
                // A malformed slot throws out of the loop, keeping the slots before it: with 5
                // slots and the third malformed, 2 slots remain and 1004 is reported.
                for (int i = 0; i < length; i++) {
                    ActivitySlot activitySlot = new ActivitySlot(slotArray.getJSONObject(i));
                    activitySlot.setSite(site);
                    this.slots.add(activitySlot);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            failed = true;
        } catch (NullPointerException e) {
            e.printStackTrace();
            failed = true;
        }
        // Tested before failed, so an empty items array or a failure before the first slot reports
        // 1005 with the activity-concepts texts.
        if (this.slots.size() == 0) {
            getError().setCode(1005);
            getError().setError(App.instance.getString(R.string.activity_concepts_request_text_2));
            getError().setDescription(App.instance.getString(R.string.activity_concepts_request_text));
            notifyFailure(getError());
        } else if (failed) {
            getError().setCode(1004);
            notifyFailure(getError());
        } else {
            Callback callback = this.callback;
            if (callback != null) {
                callback.onSuccess(this, this);
            }
        }
    }

    @Override
    public final void addCommonParams() {
    }
}
