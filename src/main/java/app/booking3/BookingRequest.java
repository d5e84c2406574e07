/*
 * Sends a booking. On a BOOKING_SUCCESS document it stores the reference, status and payment flag
 * on itself and passes itself to onSuccess. Any other document, any error code or any parse
 * failure ends in notifyFailure, which fills in localized texts for the code when none are
 * present.
 */
package app.booking3;

import app.api3.ApiError;
import app.api3.Callback;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.R;

import org.json.JSONException;
import org.json.JSONObject;

public final class BookingRequest extends ApiRequest {
    public int bookingRef;
    /**
     * Parsed with fromString, so a missing or unknown status becomes None.
     */
    public BookingStatus bookingStatus;
    public boolean paymentRequired;
    /**
     * Assigned before the error check, so the raw response is also available to failure callbacks.
     */
    public JSONObject response;

    public BookingRequest(Callback callback) {
        super(callback);
    }

    @Override
    public final void notifyFailure(ApiError error) {
        if (callback != null) {
            // Texts are filled in only where none exist. Code 1002 gets the connection texts, 1007
            // the member-auth texts, and 1004 or any other code the generic booking texts.
            if (!error.hasError()) {
                switch (error.getCode()) {
                    case 1002:
                        error.setError(App.instance.getString(R.string.booking_connection_error));
                        break;
                    case 1004:
                        error.setError(App.instance.getString(R.string.booking_error));
                        break;
                    case 1007:
                        error.setError(App.instance.getString(R.string.auth_error_member));
                        break;
                    default:
                        error.setError(App.instance.getString(R.string.booking_error));
                }
            }
            if (!error.hasDescription()) {
                switch (error.getCode()) {
                    case 1002:
                        error.setDescription(App.instance.getString(R.string.booking_connection_error_message));
                        break;
                    case 1004:
                        error.setDescription(App.instance.getString(R.string.booking_error_message));
                        break;
                    case 1007:
                        error.setDescription(App.instance.getString(R.string.auth_error_member_message));
                        break;
                    default:
                        error.setDescription(App.instance.getString(R.string.booking_error_message));
                }
            }
            callback.onFailure2(this, error);
        }
    }

    @Override
    public final void handleSuccessResponse(JSONObject response) {
        super.handleSuccessResponse(response);
        this.response = response;
        // A nonzero code means the base handler found an ERROR_RESPONSE, so parsing is skipped.
        if (getError().getCode() != 0) {
            notifyFailure(getError());
            return;
        }
        boolean success = false;
        try {
            if (response.getString("responseDocType").equals("BOOKING_SUCCESS")) {
                this.bookingRef = response.getInt("bookingRef");
                this.bookingStatus = BookingStatus.fromString(response.optString("status"));
                // getBoolean throws when the flag is missing. success then stays false and the
                // request fails with 1004, even though bookingRef and bookingStatus were already
                // assigned.
                this.paymentRequired = response.getBoolean("paymentRequired");
                success = true;
            }
        } catch (JSONException e) {
        } catch (NullPointerException e) {
        }
        if (success) {
            if (callback != null) {
                callback.onSuccess(this, this);
            }
            return;
        }
        // Reached for any other document type or when a field is missing.
        getError().setCode(1004);
        notifyFailure(getError());
    }
}
