/*
 * Reads the identifier from a successful response into the identifier field and passes the request
 * itself to onSuccess. A missing identifier becomes error 1004 with booking-specific texts.
 * notifyFailure fills in those same texts for any failure that arrives without both an error and a
 * description, so onFailure2 receives something to show.
 */
package app.legend.request;

import com.albelix.myfitapplib.R;
import app.api3.ApiError;
import app.api3.Callback;

import com.albelix.myfitapplib.App;

import org.json.JSONException;
import org.json.JSONObject;

public final class BookingIdentifierRequest extends LegendRequest {
    public String identifier;

    public BookingIdentifierRequest(String url, Callback callback) {
        super(url, callback);
    }

    @Override
    public final void notifyFailure(ApiError apiError) {
        // Texts are filled only when one is missing, from resource ids; the path from
        // handleSuccessResponse already sets both resolved strings, so they are kept.
        if (!apiError.hasDescription() || !apiError.hasError()) {
            getError().setCode(1004);
            apiError.setError(R.string.booking_identifier_request_text_2);
            apiError.setDescription(R.string.booking_identifier_request_text);
        }
        Callback callback = this.callback;
        if (callback != null) {
            callback.onFailure2(this, apiError);
        }
    }

    @Override
    public final void handleSuccessResponse(JSONObject response) {
        super.handleSuccessResponse(response);
        boolean valid = false;
        try {
            this.identifier = response.getString("identifier");
            // A missing or null identifier makes getString throw, which leaves valid false.
            valid = this.identifier != null;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        if (!valid) {
            getError().setCode(1004);
            getError().setError(App.instance.getString(R.string.booking_identifier_request_text_2));
            getError().setDescription(App.instance.getString(R.string.booking_identifier_request_text));
            notifyFailure(getError());
            return;
        }
        Callback callback = this.callback;
        if (callback != null) {
            callback.onSuccess(this, this);
        }
    }

    @Override
    public final void addCommonParams() {
    }
}
