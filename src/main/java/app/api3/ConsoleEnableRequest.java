/*
 * Checks a console's enabled state with an authenticated GET, since method stays 0, so the common
 * parameters travel as query parameters. The URL comes from j_2.j applied to the base URL, the
 * enableConsole path and the console id. handleSuccessResponse reads data.status into enabled and
 * calls onSuccess only when it is true. A false status, or a missing or malformed field, goes to
 * notifyFailure; in the missing or malformed case, code 1005 and its texts are set first.
 */
package app.api3;

import com.albelix.myfitapplib.R;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;

import io.realm.j_2;

import org.json.JSONObject;

public final class ConsoleEnableRequest extends AuthenticatedRequest { //asks the server whether the console is enabled
    public boolean enabled = false;

    public ConsoleEnableRequest(Callback callback, String consoleId) {
        super(callback);
        url = j_2.j(Preferences.getBaseUrl(App.instance), "/proxy/Console/enableConsole/", consoleId);
    }

    @Override
    public final void notifyFailure(ApiError error) {
        if (callback != null) {
            callback.onFailure2(this, getError());
        }
    }

    @Override
    public final void handleSuccessResponse(JSONObject jsonResponse) {
        try {
            JSONObject dataResponse = jsonResponse.getJSONObject("data");
            enabled = dataResponse.getBoolean("status");
        } catch (Exception e) {
            getError().setCode(1005);
            getError().setError(App.instance.getResources().getString(R.string.api_console_check_failed_title));
            j_2.s(App.instance, R.string.api_console_check_failed_message, getError());
        }
        // A false status with no parse error reports the request's existing error, which is a
        // fresh ApiError if none was set.
        if (callback != null && enabled) {
            callback.onSuccess(this, this);
        } else {
            notifyFailure(getError());
        }
    }
}
