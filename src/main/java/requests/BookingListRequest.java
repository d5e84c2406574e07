package requests;

import app.api3.ApiError;
import app.api3.Callback;
import app.booking4.AppApiRequest;

import com.albelix.blClass.model.BLScheduleItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the signed-in member's BL bookings ("Bookings") into results, one BLScheduleItem each,
 * and reports itself to the callback. An entry that fails to parse is skipped; a missing list is
 * a failure.
 */
public final class BookingListRequest extends AppApiRequest {
    public ArrayList<BLScheduleItem> results = new ArrayList<>();

    public BookingListRequest(String url, Callback callback) {
        super(url, callback);
    }

    @Override
    public final void handleSuccessResponse(JSONObject response) {
        super.handleSuccessResponse(response);
        results.clear();
        try {
            JSONArray bookings = response.getJSONArray("Bookings");
            for (int i = 0; i < bookings.length(); i++) {
                try {
                    results.add(new BLScheduleItem(bookings.getJSONObject(i)));
                } catch (JSONException | java.io.IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException | NullPointerException e) {
            getError().setCode(1004);
            notifyFailure(getError());
            return;
        }
        if (callback != null) {
            callback.onSuccess(this, this);
        }
    }

    @Override
    public final void notifyFailure(ApiError error) {
        if (callback != null) {
            callback.onFailure2(this, error);
        }
    }
}
