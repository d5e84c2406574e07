/*
 * Cancels a booking and counts as a success only when the response document type is
 * CANCEL_SUCCESS, in which case it passes itself to onSuccess. Every failure gets the same
 * cancellation title and description, unless the base handler already set them.
 */
package app.booking3;

import app.api3.ApiError;
import app.api3.Callback;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.R;

import org.json.JSONException;
import org.json.JSONObject;

public final class CancelBookingRequest extends ApiRequest {
    public CancelBookingRequest(Callback callback) {
        super(callback);
    }

    @Override
    public final void notifyFailure(ApiError error) {
        if(callback != null) {
            if(!error.hasError()) {
                // Every case, default included, sets the same title, so codes 1002, 1004, 1007 and
                // any other code all show one message.
                switch(error.getCode()) {
                    case 1002:
                        error.setError(App.instance.getString(R.string.cancel_booking_error));
                        break;
                    case 1004:
                        error.setError(App.instance.getString(R.string.cancel_booking_error));
                        break;
                    case 1007:
                        error.setError(App.instance.getString(R.string.cancel_booking_error));
                        break;
                    default:
                        error.setError(App.instance.getString(R.string.cancel_booking_error));

                }
            }
            if(!error.hasDescription()) {
                switch(error.getCode()) {
                    case 1002:
                        error.setDescription(App.instance.getString(R.string.cancel_booking_error_message));
                        break;
                    case 1004:
                        error.setDescription(App.instance.getString(R.string.cancel_booking_error_message));
                        break;
                    case 1007:
                        error.setDescription(App.instance.getString(R.string.cancel_booking_error_message));
                        break;
                    default:
                        error.setDescription(App.instance.getString(R.string.cancel_booking_error_message));
                }
            }
            callback.onFailure2(this, error);
        }
    }

    @Override
    public final void handleSuccessResponse(JSONObject response) {
        super.handleSuccessResponse(response);
        // A nonzero code means the base handler saw an ERROR_RESPONSE, with code 1007 or 1004, and
        // the request fails at once.
        if(getError().getCode() != 0) {
            notifyFailure(getError());
            return;
        }

        // Starts out invalid, so a missing responseDocType or a null response ends in code 1004.
        boolean invalid = true;
        try {
            if(response.getString("responseDocType").equals("CANCEL_SUCCESS")) {
                invalid = false;
            }
        } catch (JSONException e) {
        } catch(NullPointerException e) {

        }

        if(invalid) {
            getError().setCode(1004);
            notifyFailure(getError());
        } else {
            // Without a callback a successful cancellation is not reported at all.
            if (this.callback != null) {
                this.callback.onSuccess(this, this);
            }
        }
    }
}
