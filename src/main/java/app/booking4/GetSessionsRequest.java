/*
 * Loads schedule sessions. Each entry of the reply's Sessions array is parsed as a BLScheduleItem
 * and appended to the caller-supplied sessions list. Success means the array was read in full and
 * the list is not empty. An empty list is reported as code 1005 with the app's empty-result texts,
 * and a parse failure with entries present as 1004. On failure, generic, network or auth texts
 * fill any blank field before onFailure2.
 */
package app.booking4;

import com.albelix.myfitapplib.R;
import com.albelix.blClass.model.BLScheduleItem;
import com.albelix.myfitapplib.App;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.api3.ApiError;

public final class GetSessionsRequest extends AppApiRequest {
    /**
     * Must be set to a list before the response arrives. Entries are appended, and the emptiness
     * check also counts entries already in the list.
     */
    public ArrayList sessions;

    public GetSessionsRequest(String str, app.api3.Callback callback) {
        super(str, callback);
    }

    @Override
    public final void notifyFailure(ApiError apiError) {
        if (this.callback != null) {
            if (!apiError.hasError()) {
                switch (apiError.getCode()) {
                    case 1002:
                        apiError.setError(App.instance.getString(R.string.api_error_title_no_network));
                        break;
                    case 1004:
                        apiError.setError(App.instance.getString(R.string.api_error_title_generic));
                        break;
                    case 1007:
                        apiError.setError(App.instance.getString(R.string.api_error_title_auth));
                        break;
                    default:
                        apiError.setError(App.instance.getString(R.string.api_error_title_generic));
                        break;
                }
            }
            if (!apiError.hasDescription()) {
                switch (apiError.getCode()) {
                    case 1002:
                        apiError.setDescription(App.instance.getString(R.string.api_error_desc_no_network));
                        break;
                    case 1004:
                        apiError.setDescription(App.instance.getString(R.string.api_error_desc_generic));
                        break;
                    case 1007:
                        apiError.setDescription(App.instance.getString(R.string.api_error_desc_auth));
                        break;
                    default:
                        apiError.setDescription(App.instance.getString(R.string.api_error_desc_generic));
                        break;
                }
            }
            this.callback.onFailure2(this, apiError);
        }
    }

    @Override
    public final void handleSuccessResponse(JSONObject jSONObject) {
        ArrayList arrayList = this.sessions;
        // The error code set by the base handler is not checked here; the outcome depends only on
        // the Sessions array and the list size.
        super.handleSuccessResponse(jSONObject);
        boolean failed = true;
        try {
            JSONArray jSONArray = jSONObject.getJSONArray("Sessions");
            int length = jSONArray.length();
            // A JSONException from any entry leaves the loop at once, so entries read before it
            // stay in the list while failed stays true.
            for (int i = 0; i < length; i++) {
                try {
                    // keeps the IOException handler below compilable
                    if (false) {
                        throw (IOException) null;
                    }
                    arrayList.add(new BLScheduleItem(jSONArray.getJSONObject(i)));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            failed = false;
        } catch (JSONException e2) {
            e2.printStackTrace();
        } catch (NullPointerException e3) {
            e3.printStackTrace();
        }
        // Emptiness is checked before parse failure. A reply with no Sessions key throws, leaves
        // the list empty and reports 1005, not 1004. Three good entries followed by a bad fourth
        // leave three in the list and report 1004.
        if (arrayList.size() == 0) {
            getError().setCode(1005);
            getError().setError(App.instance.getString(R.string.api_result_task_title_text));
            getError().setDescription(App.instance.getString(R.string.api_result_task_sub_title_text_2));
            notifyFailure(getError());
        } else if (failed) {
            getError().setCode(1004);
            notifyFailure(getError());
        } else if (this.callback != null) {
            this.callback.onSuccess(this, this);
        }
    }
}
