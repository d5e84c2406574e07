/*
 * Fetches sessions from /api/session with authMode 2, which sends user and pw headers when no JWT
 * is used. It parses the optional globalInfo and the sessions array into GSScheduleItem objects
 * collected in sessions, then passes itself to onSuccess. The error code set by the base handler
 * is not checked here.
 */
package app.booking3;

import app.api3.ApiError;
import app.api3.Callback;
import app.club.AppSettings;
import com.albelix.gsClass.modal.GSScheduleItem;
import com.albelix.myfitapplib.model.gs.GSGlobalInfo;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SessionListRequest extends ApiRequest {
    /**
     * Holds GSScheduleItem objects and is only appended to, so a second response on the same
     * instance adds to the earlier items.
     */
    public final ArrayList sessions = new ArrayList();
    /**
     * This empty default remains when the response has no globalInfo.
     */
    public GSGlobalInfo globalInfo = new GSGlobalInfo();

    public SessionListRequest(Callback callback) {
        super(callback);
        this.url = AppSettings.getInstance().getGsApi() + "/api/session";
        this.authMode = 2;
    }

    @Override
    public final void notifyFailure(ApiError error) {
        if (callback != null) {
            callback.onFailure2(this, error);
        }
    }

    @Override
    public final void handleSuccessResponse(JSONObject response) {
        super.handleSuccessResponse(response);

        try {
            // A missing or malformed globalInfo is ignored and does not fail the request.
            JSONObject globalInfoObj = response.getJSONObject("globalInfo");
            this.globalInfo = new GSGlobalInfo(globalInfoObj);
        } catch (JSONException e) {

        } catch (NullPointerException e) {

        }
        try {
            JSONArray programArr = response.getJSONArray("sessions");
            int length = programArr.length();
            for(int i = 0; i < length; i++) {
                // A non-object entry throws outside the inner try and fails the whole request,
                // whereas a constructor failure drops only that one session.
                JSONObject sessionObj = programArr.getJSONObject(i);
                try {
                    GSScheduleItem gsScheduleItem = new GSScheduleItem(sessionObj);
                    sessions.add(gsScheduleItem);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
            // Overwrites any code the base handler set, such as 1007, with 1004.
            getError().setCode(1004);
            notifyFailure(getError());
            return;
        } catch (NullPointerException ex) {
            ex.printStackTrace();
            getError().setCode(1004);
            notifyFailure(getError());
            return;
        }

        if (this.callback != null) {
            this.callback.onSuccess(this, this);
        }
    }
}
