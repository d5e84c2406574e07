package app.user;

import org.json.JSONObject;

/**
 * Keeps the id of the member a BL login returned ("UserId" of the reply's "User" object) for the
 * running app.
 */
public class AccountIdHolder {
    public static volatile String accountId;

    public static void store(JSONObject user) {
        accountId = user.optString("UserId", null);
    }
}
