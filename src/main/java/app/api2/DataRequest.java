/*
 * Asks the server for a user's order count and order id with a GET to user/{userId3}/orders/count.
 * The answer's Success flag decides whether the error details are stored or count and orderId are
 * read. Both failure paths end in handleErrorResponse, which fills generic default texts and calls
 * onError.
 */
package app.api2;

import com.albelix.myfitapplib.R;
import com.albelix.myfitapplib.App;

import app.api.base.ServerlessCallback;
import app.api3.ApiError;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class DataRequest extends BaseApiRequest {
    public String orderId = null;
    public Integer orderCount = null;
    public String userId3 = null;

    public DataRequest(ServerlessCallback listener) {
        super(listener);
    }

    @Override // app.api.base.ServerlessRequest
    public final String getPath() {
        // userId3 must be set first, because a null value is joined in as the text null.
        return "user/" + this.userId3 + "/orders/count";
    }

    @Override // app.api.base.ServerlessRequest
    public final void prepare() {
        // No account-token or timeFormat header is added, since this class extends BaseApiRequest
        // rather than ApiResponse; the body carries only the default locale, such as en_US.
        putBodyParam(Locale.getDefault().toString(), "locale");
        this.httpMethod = "GET";
    }

    @Override // app.api.base.ServerlessRequest
    public final void handleErrorResponse(ApiError error) {
        // Unlike the ApiResponse subclasses, this does not parse the body and the code does not
        // choose the text; only the generic defaults fill gaps.
        ServerlessCallback serverlessCallback = this.listener;
        if (serverlessCallback != null) {
            if (!error.hasError()) {
                error.setError(App.instance.getString(R.string.api_error_title_default));
            }
            if (!error.hasDescription()) {
                error.setDescription(App.instance.getString(R.string.api_error_desc_default));
            }
            serverlessCallback.onError(this, error);
        }
    }

    @Override // app.api.base.ServerlessRequest
    public final void handleSuccessResponse(JSONObject resonseData) {
        boolean failed = false;
        try {
            // A missing Success key throws here and is ignored, so the answer is read as a
            // success; a missing ErrorCode does the same, leaving failed false.
            if (!resonseData.getBoolean("Success")) {
                String string = resonseData.getString("ErrorCode");
                getError().setServerSideErrorCode(string);
                // Only INVALID_LOGIN maps to 1007, so {"Success":false,"ErrorCode":"X"} ends with
                // code 1004.
                if (string.equals("INVALID_LOGIN")) {
                    getError().setCode(1007);
                } else {
                    getError().setCode(1004);
                }
                getError().setError(resonseData.optString("ErrorTitle"));
                getError().setDescription(resonseData.optString("ErrorDescription"));
                failed = true;
            }
        } catch (JSONException | NullPointerException e) {
        }
        if (failed) {
            handleErrorResponse(getError());
            return;
        }
        // The errors set above are reported through onError. If count or orderId is missing, the
        // code becomes 1004 and onError is called. Otherwise onSuccess runs.
        try {
            this.orderCount = Integer.valueOf(resonseData.getInt("count"));
            this.orderId = resonseData.getString("orderId");
            if (this.listener != null) {
                this.listener.onSuccess(this, this);
            }
        } catch (JSONException e2) {
            e2.printStackTrace();
            getError().setCode(1004);
            handleErrorResponse(getError());
        }
    }
}
