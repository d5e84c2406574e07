/*
 * Holds the steps shared by the app's requests that carry account tokens. prepare applies the
 * method override and sets an x-ext-token header and a timeFormat header. handleErrorResponse
 * reads an error body into a code, title, message and requestId. Subclasses call both through
 * super before their own work, so the fields and error texts set here are already in place when
 * they pick defaults and call the listener.
 */
package app.api2;

import android.text.format.DateFormat;
import android.util.Base64;

import com.albelix.mfClass.model.MFPaymentTemplate;
import com.albelix.myfitapplib.App;
import com.albelix.utils.GrantResponse;

import app.account.UserAccount;
import app.api.base.ServerlessCallback;
import app.api.base.ServerlessRequest;
import app.api3.ApiError;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class ApiResponse extends ServerlessRequest {
    /**
     * When non-null, this replaces the HTTP method at the start of prepare; a subclass that sets
     * httpMethod after super.prepare() overrides it again.
     */
    public String method;
    public String title = "";
    public String message = "";
    public String requestId = "";
    public MFPaymentTemplate paymentTemplate = null;
    public GrantResponse grantAction = null;
    public String code = "";

    @Override // app.api.base.ServerlessRequest
    public void prepare() {
        ArrayList<UserAccount> userAccounts;
        String str = this.method;
        if (str != null) {
            this.httpMethod = str;
        }
        // Each non-null account becomes {"id": localId, "t": token} in one array, and an account
        // whose put throws is left out.
        userAccounts = UserAccount.findCurrentUser();
        JSONArray jSONArray = new JSONArray();
        Iterator<UserAccount> it = userAccounts.iterator();
        while (it.hasNext()) {
            UserAccount next = it.next();
            if (next != null) {
                try {
                    JSONObject jSONObject = new JSONObject();
                    jSONObject.put("id", next.getLocalId());
                    jSONObject.put("t", next.getToken());
                    jSONArray.put(jSONObject);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
        String str2 = null;
        // With no usable accounts the header is left off rather than sent empty.
        if (jSONArray.length() > 0) {
            try {
                // Flag 2 is Base64.NO_WRAP, so the header value has no line breaks; the encoded
                // text is the UTF-8 bytes of the array, such as [{"id":…,"t":…}] for one account.
                str2 = Base64.encodeToString(jSONArray.toString().getBytes("UTF-8"), 2);
            } catch (UnsupportedEncodingException e3) {
                e3.printStackTrace();
            }
        }
        if (str2 != null) {
            putHeader("x-ext-token", str2);
        }
        // The header follows the device's 24-hour setting as it stands at each prepare call.
        if (DateFormat.is24HourFormat(App.instance)) {
            putHeader("timeFormat", "24hour");
        } else {
            putHeader("timeFormat", "12hour");
        }
    }

    @Override // app.api.base.ServerlessRequest
    public void handleErrorResponse(ApiError error) {
        try {
            // A body that isn't JSON throws here, and the outer catch leaves both error and the
            // fields unchanged.
            JSONObject jSONObject = new JSONObject(this.responseBody);
            try {
                String string = jSONObject.getString("code");
                // Unauthorized sets code 1007 only when grantAction is an object, and forceLogout
                // true raises it to 1013. A missing forceLogout throws after 1007 is set, so the
                // code stays 1007.
                if (string.equals("Unauthorized")) {
                    try {
                        JSONObject jSONObject2 = jSONObject.getJSONObject("grantAction");
                        if (jSONObject2 != null) {
                            // GrantResponse receives the whole body, not only the grantAction
                            // object.
                            this.grantAction = new GrantResponse(jSONObject);
                            // Codes go to the object returned by getError(), while title and
                            // message go to the error that was passed in.
                            getError().setCode(1007);
                            if (jSONObject2.getBoolean("forceLogout")) {
                                getError().setCode(1013);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The code text is recorded for Unauthorized even when grantAction is missing.
                    this.code = string;
                }
                if (string.equals("CartUnauthorizedError")) {
                    getError().setCode(ApiError.CartUnauthorizedError);
                    this.code = string;
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            // Title, message and requestId are read in separate tries, so one missing key doesn't
            // stop the others; a title set here makes the subclasses skip their default title.
            try {
                String string2 = jSONObject.getString("title");
                this.title = string2;
                error.setError(string2);
            } catch (Exception e3) {
                e3.printStackTrace();
            }
            try {
                String string3 = jSONObject.getString("message");
                this.message = string3;
                error.setDescription(string3);
            } catch (Exception e4) {
                e4.printStackTrace();
            }
            try {
                this.requestId = jSONObject.getString("requestId");
            } catch (Exception e5) {
                e5.printStackTrace();
            }
        } catch (Exception e6) {
            e6.printStackTrace();
        }
    }

    public ApiResponse(ServerlessCallback listener) {
        super(listener);
    }
}
