package clubswitch;

import app.api.base.ServerlessCallback;
import app.api.base.ServerlessRequest;
import app.api3.ApiError;
import app.club.Club;

import org.json.JSONObject;

/**
 * Asks the server which club a club-switch module of type AUTO switches to. The module id goes in
 * the query ("moduleId"); the answer's "club" object becomes the result.
 */
public final class AutoSwitchRequest extends ServerlessRequest {
    public final int mode;

    public AutoSwitchRequest(ServerlessCallback callback, int mode) {
        super(callback);
        this.mode = mode;
    }

    @Override
    public void prepare() {
        httpMethod = "GET";
    }

    @Override
    public String getPath() {
        return "clubSwitch/auto";
    }

    @Override
    public void handleErrorResponse(ApiError error) {
        if (listener != null) {
            listener.onError(this, error);
        }
    }

    /** A reply without a "club" object ends as error 1004. */
    @Override
    public void handleSuccessResponse(JSONObject response) {
        super.handleSuccessResponse(response);
        JSONObject club = response == null ? null : response.optJSONObject("club");
        if (club == null) {
            getError().setCode(1004);
            handleErrorResponse(getError());
            return;
        }
        if (listener != null) {
            listener.onSuccess(this, new Club(club));
        }
    }
}
