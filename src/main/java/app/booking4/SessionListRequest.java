/*
 * Parses the reply's "Sessions" array into the public sessions list and reports success to the
 * callback when at least one item was read. An item that fails to build with an IOException is
 * skipped on its own, while a JSON or null error stops the loop. An empty result is reported as
 * code 1005 with its own title and description. A stopped loop that kept some items is reported as
 * code 1004. notifyFailure fills any missing title and description by code before calling
 * onFailure2.
 */
package app.booking4;

import com.albelix.myfitapplib.R;
import app.api3.ApiError;
import app.api3.Callback;

import com.albelix.blClass.model.BLScheduleItem;
import com.albelix.myfitapplib.App;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SessionListRequest extends AppApiRequest {
    /**
     * Refilled on each response, so it holds only the items parsed from the latest reply.
     */
    public ArrayList<BLScheduleItem> sessions;

    public SessionListRequest(String str, Callback callback) {
        super(str, callback);
    }

    @Override
    public final void handleSuccessResponse(JSONObject jSONObject) {
        super.handleSuccessResponse(jSONObject);
        this.sessions.clear();
        boolean failed = false;
        try {
            JSONArray jSONArray = jSONObject.getJSONArray("Sessions");
            int length = jSONArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject item = jSONArray.getJSONObject(i);
                try {
                    this.sessions.add(new BLScheduleItem(item));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e2) {
            e2.printStackTrace();
            failed = true;
        } catch (NullPointerException e3) {
            e3.printStackTrace();
            failed = true;
        }
        // Checked before failed, so a missing "Sessions" key, which leaves the list empty, is
        // reported as 1005 rather than 1004.
        if (this.sessions.size() == 0) {
            getError().setCode(1005);
            getError().setError(App.instance.getString(R.string.session_list_error_title));
            getError().setDescription(App.instance.getString(R.string.session_list_error_description));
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
    public final void notifyFailure(ApiError apiError) {
        Callback callback = this.callback;
        if (callback != null) {
            if (!apiError.hasError()) {
                int code = apiError.getCode();
                if (code == 1002) {
                    apiError.setError(App.instance.getString(R.string.api_error_title_no_network));
                } else if (code == 1004) {
                    apiError.setError(App.instance.getString(R.string.api_error_title_generic));
                } else if (code == 1007) {
                    apiError.setError(App.instance.getString(R.string.api_error_title_auth));
                } else {
                    apiError.setError(App.instance.getString(R.string.api_error_title_generic));
                }
            }
            // A 1005 error arrives with its title and description already set, so these defaults
            // only apply to the other codes.
            if (!apiError.hasDescription()) {
                int code2 = apiError.getCode();
                if (code2 == 1002) {
                    apiError.setDescription(App.instance.getString(R.string.api_error_desc_no_network));
                } else if (code2 == 1004) {
                    apiError.setDescription(App.instance.getString(R.string.api_error_desc_generic));
                } else if (code2 == 1007) {
                    apiError.setDescription(App.instance.getString(R.string.api_error_desc_auth));
                } else {
                    apiError.setDescription(App.instance.getString(R.string.api_error_desc_generic));
                }
            }
            callback.onFailure2(this, apiError);
        }
    }
}
