package push;

import android.os.AsyncTask;
import android.util.Log;

import app.club.AppSettings;

/**
 * Registers a push token for the notification endpoint in the background: the endpoint the app
 * knows for the token (stored under the token itself) becomes the shared one; without one nothing
 * changes.
 */
public final class TokenRegistrationTask extends AsyncTask<String, Void, String> {

    @Override
    protected String doInBackground(String... tokens) {
        String token = tokens.length > 0 ? tokens[0] : null;
        if (token == null || token.isEmpty()) {
            return null;
        }
        String endpoint = AppSettings.getInstance().getPreferences().getString(token, null);
        if (endpoint != null) {
            AppSettings.getInstance().getEditor().putString("SHARED_PREFERENCE_END_POINT_ARN_FOR_SNS", endpoint).commit();
        } else {
            Log.d("TokenRegistrationTask", "No endpoint registered for the push token yet");
        }
        return endpoint;
    }
}
