/*
 * Asks the server for an identifier and reports only whether the reply carried one; the value
 * itself is not kept. The base class's ERROR_RESPONSE handling runs first, but success is decided
 * by the identifier field alone. Every parse failure is reported with code 1004 and
 * identifier-parsing texts.
 */
package app.legend.request;

import app.api3.ApiError;
import app.api3.Callback;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.R;
import org.json.JSONException;
import org.json.JSONObject;

public final class IdentifierRequest2 extends LegendRequest {



    public IdentifierRequest2(String url, Callback callback) {
        super(url, callback);
    }

    @Override
    public final void addCommonParams() {

    }

    @Override
    public final void notifyFailure(ApiError error) {
        // If either the title or the description is missing, both are replaced with the identifier
        // texts, passed as resource ids rather than resolved strings, and code 1004 is set on this
        // request's own error.
        if ((!error.hasDescription() || !error.hasError())) {
            getError().setCode(1004);
            error.setError(R.string.legend_identifier_parsing);
            error.setDescription(R.string.legend_could_not_get_identifier);
        }

        if (callback != null) callback.onFailure2(IdentifierRequest2.this, error);
    }

    @Override
    public final void handleSuccessResponse(JSONObject response) {
        super.handleSuccessResponse(response);
        try {
            // org.json's getString throws JSONException for a missing field instead of returning
            // null, so an absent identifier ends in the first catch, while a null response ends in
            // the NullPointerException catch.
            String identifier = response.getString("identifier");
            //the identifier value itself is not kept
            if (identifier == null) {
                getError().setCode(1004);
                getError().setError(App.instance.getString(R.string.legend_identifier_parsing));
                getError().setDescription(App.instance.getString(R.string.legend_could_not_get_identifier));
                notifyFailure(getError());
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            getError().setCode(1004);
            getError().setError(App.instance.getString(R.string.legend_identifier_parsing));
            getError().setDescription(App.instance.getString(R.string.legend_could_not_get_identifier));
            notifyFailure(getError());
            return;
        } catch (NullPointerException e) {
            e.printStackTrace();
            getError().setCode(1004);
            getError().setError(App.instance.getString(R.string.legend_identifier_parsing));
            getError().setDescription(App.instance.getString(R.string.legend_could_not_get_identifier));
            notifyFailure(getError());
            return;
        }
        if (callback != null) callback.onSuccess(this, this);
    }
}
