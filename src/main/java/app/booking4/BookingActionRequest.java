/*
 * Sends a booking action and reports whether the server accepted it, keeping the statusMsg and
 * statusTitle texts from the reply. The base success handler runs first to record a server-side
 * error. After that the reply must carry Success true and both status strings, or the request
 * fails with code 1004. On failure, booking-specific texts fill any blank title or description
 * before the error reaches onFailure2.
 */
package app.booking4;

import com.albelix.myfitapplib.R;
import com.albelix.myfitapplib.App;

import org.json.JSONException;
import org.json.JSONObject;

import app.api3.ApiError;

public final class BookingActionRequest extends AppApiRequest {
    public String statusMessage;
    public String statusTitle;

    public BookingActionRequest(String str, app.api3.Callback callback) {
        super(str, callback);
    }

    @Override
    public final void notifyFailure(ApiError apiError) {
        if (this.callback != null) {
            // Changes the ApiError passed in, and only fields still blank, so server text parsed
            // earlier takes priority. With no callback nothing is filled.
            if (!apiError.hasError()) {
                switch (apiError.getCode()) {
                    case 1002:
                        apiError.setError(App.instance.getString(R.string.booking_action_network_title));
                        break;
                    case 1004:
                        apiError.setError(App.instance.getString(R.string.booking_action_failed_title));
                        break;
                    case 1007:
                        apiError.setError(App.instance.getString(R.string.booking_action_error_title));
                        break;
                    default:
                        apiError.setError(App.instance.getString(R.string.booking_action_failed_title));
                        break;
                }
            }
            if (!apiError.hasDescription()) {
                switch (apiError.getCode()) {
                    case 1002:
                        apiError.setDescription(App.instance.getString(R.string.booking_action_network_description));
                        break;
                    case 1004:
                        apiError.setDescription(App.instance.getString(R.string.booking_action_failed_description));
                        break;
                    case 1007:
                        apiError.setDescription(App.instance.getString(R.string.booking_action_error_description));
                        break;
                    default:
                        apiError.setDescription(App.instance.getString(R.string.booking_action_failed_description));
                        break;
                }
            }
            this.callback.onFailure2(this, apiError);
        }
    }

    @Override
    public final void handleSuccessResponse(JSONObject jSONObject) {
        super.handleSuccessResponse(jSONObject);
        // A nonzero code means the base handler saw Success false (1007 for INVALID_LOGIN,
        // otherwise 1004). Those replies are reported without reading the status fields.
        if (getError().getCode() != 0) {
            notifyFailure(getError());
            return;
        }
        // z starts true so that any missing field counts as failure: Success true with no
        // statusTitle still ends with code 1004.
        boolean z = true;
        try {
            boolean success = jSONObject.getBoolean("Success");
            this.statusMessage = jSONObject.getString("statusMsg");
            this.statusTitle = jSONObject.getString("statusTitle");
            z = !success;
        } catch (JSONException e) {
        } catch (NullPointerException e2) {
        }
        if (z) {
            getError().setCode(1004);
            notifyFailure(getError());
        } else if (this.callback != null) {
            this.callback.onSuccess(this, this);
        }
    }
}
