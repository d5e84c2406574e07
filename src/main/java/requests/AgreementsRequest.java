/*
 * Requests the agreements path with extra query parameters added in prepare, then parses a
 * successful reply into agreements for the listener. A reply whose "data" cannot be read as an
 * array becomes error code 1004 and goes down the same error path as a server failure.
 */
package requests;

import com.albelix.agreements.MFAgreement;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.api.base.ServerlessCallback;
import app.api.base.ServerlessRequest;
import app.api3.ApiError;

/**
 * Loads the member's agreements. The callback gets the list of MFAgreement read from the reply's
 * "data" array (an item that cannot be read is left out), or the error. parameters are extra
 * query parameters, sent as "key=value" texts.
 */
public final class AgreementsRequest extends ServerlessRequest {
    public final int type;
    public ArrayList<String> parameters = new ArrayList<>();

    public AgreementsRequest(ServerlessCallback callback, int type) {
        super(callback);
        this.type = type;
    }

    @Override
    public final void prepare() {
        for (String parameter : parameters) {
            // Only texts with '=' after the first character are sent: "page=2" splits at 4 into
            // "2" and "page", while "=2" and "page" are skipped.
            int split = parameter.indexOf('=');
            if (split > 0) {
                putQueryParam(parameter.substring(split + 1), parameter.substring(0, split));
            }
        }
    }

    @Override
    public final String getPath() {
        return "user/agreements";
    }

    @Override
    public final void handleErrorResponse(ApiError apiError) {
        if (this.listener != null) {
            this.listener.onError(this, apiError);
        }
    }

    @Override
    public final void handleSuccessResponse(JSONObject jsonObject) {
        super.handleSuccessResponse(jsonObject);
        ArrayList<MFAgreement> agreements = new ArrayList<>();
        try {
            JSONArray data = jsonObject.getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                // optJSONObject gives null for an entry that is not an object, so such an entry is
                // skipped instead of failing the whole list.
                JSONObject item = data.optJSONObject(i);
                if (item != null) {
                    agreements.add(new MFAgreement(item));
                }
            }
        } catch (JSONException e) {
            // On failure no partial list is delivered; the listener hears only onError.
            ApiError error = getError();
            error.setCode(1004);
            handleErrorResponse(error);
            return;
        }
        // With no listener the parsed list is dropped.
        if (this.listener != null) {
            this.listener.onSuccess(this, agreements);
        }
    }
}
