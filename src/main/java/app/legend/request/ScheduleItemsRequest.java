/*
 * Reads a page of schedule items into the public items list and the totalRecords field, and
 * reports success when at least one item is held. The outcome depends on the items array alone,
 * not on the code the base class records. An empty list fails with 1005 and no-items texts, and a
 * list cut short by a parse error fails with 1004.
 */
package app.legend.request;

import app.api3.ApiError;
import app.api3.Callback;
import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.R;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ScheduleItemsRequest extends LegendRequest {

    /**
     * Keeps its previous value when the reply has no totalRecords.
     */
    public int totalRecords;
    public ArrayList<LegendScheduleItem> items;

    public ScheduleItemsRequest(String url, Callback callback) {
        super(url, callback);
    }

    @Override
    public final void addCommonParams() {

    }

    @Override
    public final void notifyFailure(ApiError error) {
        if (callback != null) callback.onFailure2(ScheduleItemsRequest.this, error);
    }

    @Override
    public final void handleSuccessResponse(JSONObject response) {
        // stays true unless all items were read
        boolean result = true;
        super.handleSuccessResponse(response);
        try {
            try {
                this.totalRecords = response.getInt("totalRecords");
            } catch (JSONException e1) {
            }
            try {
                response.getInt("currentPage");
            } catch (JSONException e1) {
            }

            JSONArray jsonItems = response.getJSONArray("items");
            final int length = jsonItems.length();
            for (int i = 0 ; i < length ; i++) {
                JSONObject jsonItem = jsonItems.getJSONObject(i);
                try {
                    // A NullPointerException in one item skips that item, and the array still
                    // counts as fully read.
                    LegendScheduleItem item = new LegendScheduleItem(jsonItem);
                    items.add(item);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
            // Reached only when the items array was read to the end; a missing items array or an
            // entry that is not an object jumps to a catch with result still true.
            result = false;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        // The empty check comes first, so a missing items array with nothing read gives 1005, not
        // 1004; for example, three items followed by a bad fourth leaves size 3 with result true
        // and gives 1004.
        if (items.size() == 0) {
            getError().setCode(1005);
            getError().setError(App.instance.getString(R.string.legend_no_items));
            getError().setDescription(App.instance.getString(R.string.legend_no_items_message));
            notifyFailure(getError());
            return;
        } else if (result) {
            getError().setCode(1004);
            notifyFailure(getError());
            return;
        }

        if (callback != null) callback.onSuccess(ScheduleItemsRequest.this, ScheduleItemsRequest.this);
    }
}
