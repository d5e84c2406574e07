/*
 * Requests activity availability from the API and hands the outcome to the callback. A successful
 * response either becomes a BookingSchedule stored in availability, when parseEntity is set, or
 * goes to the parser the caller supplied. In both cases the callback receives this request itself,
 * so the caller reads availability or its own parser afterwards. Failures go through
 * notifyFailure, which fills in any missing title and description from string resources before
 * calling onFailure2.
 */
package app.api.request;

import app.api3.ApiError;
import app.api3.Callback;
import app.booking3.ApiRequest;
import app.club.AppSettings;
import parsing.ResponseParser;

import com.albelix.gsActivity.entity.BookingSchedule;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.R;

import io.realm.j_2;

import org.json.JSONObject;

public final class AvailabilityRequest extends ApiRequest {
    public int activityId;
    /** Set by the caller (the day asked for), so the answer can be matched to its request. */
    public int requestCode;
    public ResponseParser parser;
    public BookingSchedule availability;

    /**
     * Chooses between building availability here and handing the response to parser. It is false
     * by default, so parser has to be set unless this is switched on.
     */
    public boolean parseEntity = false;

    public AvailabilityRequest(Callback callback) {
        super(callback);

        AppSettings.getInstance().getDefaultClubId();

        url = j_2.i(AppSettings.getInstance().getGsApi(), "/api/activity/availability");
        authMode = 2;
    }

    @Override
    public final void notifyFailure(ApiError apiError) {
        // With no callback, a failure is dropped and apiError is left untouched. Codes 1007 and
        // 1002 get their own texts, and every other code, 1004 included, gets the no-activities
        // texts; text that is already present is kept.
        if (callback != null) {
            if (!apiError.hasError()) {
                switch (apiError.getCode()) {
                    case 1004:
                    default:
                        apiError.setError(App.instance.getString(R.string.message_error_title_no_activities));
                        break;
                    case 1007:
                        apiError.setError(App.instance.getString(R.string.message_error_title_service_unavailable));
                        break;
                    case 1002:
                        apiError.setError(App.instance.getString(R.string.api_availability_error_title));
                        break;
                }
            }

            if (!apiError.hasDescription()) {
                switch (apiError.getCode()) {
                    case 1004:
                    default:
                        apiError.setDescription(App.instance.getString(R.string.message_error_body_no_activities));
                        break;
                    case 1007:
                        apiError.setDescription(App.instance.getString(R.string.message_error_body_service_unavailable));
                        break;
                    case 1002:
                        apiError.setDescription(App.instance.getString(R.string.api_availability_error_desc));
                        break;
                }
            }

            callback.onFailure2(this, apiError);
        }
    }

    @Override
    public final void handleSuccessResponse(JSONObject response) {
        super.handleSuccessResponse(response);


        try {

            if(parseEntity) {
                availability = new BookingSchedule(response);
            }

            else {
                parser.parse(response);
            }

        } catch (Exception ex) {

        }

        // Success is decided by configuration, because any exception above is swallowed. With
        // parseEntity false and parser null, the parse call throws, and this branch then reports
        // code 1004.
        if (parser != null|| parseEntity) {

            callback.onSuccess(this, this);
        } else {
            getError().setCode(1004);
            notifyFailure(getError());
        }
    }
}
