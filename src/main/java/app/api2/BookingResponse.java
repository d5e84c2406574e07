/*
 * Sends a request whose path, HTTP method and JSON body all come from the caller, then reads a
 * booking-style answer. The constructor parses the body text once, and prepare adds the base
 * headers and copies each top-level key into the body. On success it keeps the title, message, an
 * optional payment template and an optional matrix response before calling onSuccess. Errors get
 * the same code-based default texts as the events request.
 */
package app.api2;

import com.albelix.mfClass.model.MFPaymentTemplate;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.R;

import app.api.base.ServerlessCallback;
import app.api3.ApiError;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BookingResponse extends ApiResponse {
    public final String path2;
    public JSONObject matrix = null;
    public JSONObject params = null;
    public Boolean viewOnly = false;

    /**
     * Body text that isn't valid JSON is logged and leaves params null, so the request goes out
     * with no body parameters; method is applied by ApiResponse.prepare only when it is non-null.
     */
    public BookingResponse(String path, String method, String params, ServerlessCallback listener) {
        super(listener);
        this.path2 = path;
        this.method = method;
        if (params != null) {
            try {
                this.params = new JSONObject(params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override // app.api2.ApiResponse, app.api.base.ServerlessRequest
    public final void prepare() {
        super.prepare();
        JSONObject jSONObject = this.params;
        if (jSONObject != null && jSONObject.length() > 0) {
            Iterator<String> keys = jSONObject.keys();
            while (keys.hasNext()) {
                String next = keys.next();
                try {
                    // Values are passed as JSONObject.get returns them, so nested objects and
                    // arrays stay JSON values; a key whose put fails is skipped.
                    putBodyParam(jSONObject.get(next), next);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override // app.api.base.ServerlessRequest
    public final String getPath() {
        String str = this.path2;
        // Only one leading slash is dropped, so /booking/list becomes booking/list and //x becomes
        // /x; path must be non-null.
        return str.startsWith("/") ? str.substring(1) : str;
    }

    @Override // app.api2.ApiResponse, app.api.base.ServerlessRequest
    public final void handleErrorResponse(ApiError apiError) {
        // After the base parse, a missing title or description is filled by code: 1002 gets the
        // no-network text, 1007 the invalid-login text, and every other code the
        // communication-error text.
        super.handleErrorResponse(apiError);
        ServerlessCallback serverlessCallback = this.listener;
        if (serverlessCallback != null) {
            if (!apiError.hasError()) {
                int code = apiError.getCode();
                apiError.setError(code != 1002 ? code != 1004 ? code != 1007 ? App.instance.getString(R.string.comm_error_title) : App.instance.getString(R.string.invalid_login_title) : App.instance.getString(R.string.comm_error_title) : App.instance.getString(R.string.api_error_title_no_network));
            }
            if (!apiError.hasDescription()) {
                int code2 = apiError.getCode();
                apiError.setDescription(code2 != 1002 ? code2 != 1004 ? code2 != 1007 ? App.instance.getString(R.string.comm_error_desc) : App.instance.getString(R.string.invalid_login_desc) : App.instance.getString(R.string.comm_error_desc) : App.instance.getString(R.string.api_error_desc_no_network));
            }
            serverlessCallback.onError(this, apiError);
        }
    }

    @Override // app.api.base.ServerlessRequest
    public final void handleSuccessResponse(JSONObject responseData) {
        super.handleSuccessResponse(responseData);
        try {
            try {
                this.title = responseData.getString("title");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                this.message = responseData.getString("message");
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            try {
                // The template is built from the whole response, and only when sso_template is a
                // JSON object.
                if (responseData.optJSONObject("sso_template") != null) {
                    this.paymentTemplate = new MFPaymentTemplate(responseData);
                }
            } catch (Exception e3) {
                e3.printStackTrace();
            }
            try {
                // When matrix is an array, the whole response is kept in matrix and only then is
                // viewOnly read; otherwise viewOnly stays false.
                JSONArray jSONArray = responseData.getJSONArray("matrix");
                if (jSONArray != null) {
                    this.matrix = responseData;
                    try {
                        this.viewOnly = responseData.getBoolean("viewOnly");
                    } catch (Exception e4) {
                        e4.printStackTrace();
                    }
                }
            } catch (Exception e5) {
                e5.printStackTrace();
            }
            ServerlessCallback serverlessCallback = this.listener;
            if (serverlessCallback != null) {
                serverlessCallback.onSuccess(this, this);
            }
        } catch (Exception e6) {
            // Each read above catches its own errors, so this catch is reached only if onSuccess
            // throws; it sets code 1004 and does not call onError.
            getError().setCode(1004);
            e6.printStackTrace();
        }
    }
}
