/*
 * Reads redirectUrl from a successful response into the redirectUrl field and passes the request
 * itself to onSuccess, so the caller takes the address from that field. If reading fails, error
 * 1005 with the redirect texts goes to onFailure2.
 */
package app.legend.request;

import com.albelix.myfitapplib.R;
import app.api3.ApiError;
import app.api3.Callback;

import com.albelix.myfitapplib.App;

import org.json.JSONException;
import org.json.JSONObject;

public final class RedirectUrlRequest extends LegendRequest {
    public String redirectUrl;

    public RedirectUrlRequest(String url, Callback callback) {
        super(url, callback);
    }

    @Override
    public final void notifyFailure(ApiError apiError) {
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
            // A missing or null redirectUrl makes getString throw before the assignment, so the
            // field keeps its previous value and valid stays false.
            this.redirectUrl = response.getString("redirectUrl");
            valid = this.url != null;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        if (!valid) {
            getError().setCode(1005);
            getError().setError(App.instance.getString(R.string.redirect_url_request_text_2));
            getError().setDescription(App.instance.getString(R.string.redirect_url_request_text));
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
