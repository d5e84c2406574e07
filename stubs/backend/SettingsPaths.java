// Stands in for the paths of the app's back-end and serverless API that the settings, accounts
// and push screens use, which can't be reached here: the club account's public settings
// (GET /proxy/AccountPub/account/{id}: its default sign-in provider and account deletion settings),
// its staff sign-in screen texts (GET /proxy/staffLogin/config/{id}), signing a user out
// (POST /user/logout: the user gets a new guest id) and the device's push registration
// (POST /proxy/push/register.php: the push token kept against the device's installation), the
// hidden console's password (/proxy/Console/enableConsole/{password}: the password of
// settings-data.json opens it, any other is refused) and the developer settings' admin console page
// (/appPub/showDevSettings?clubid=&appid=&uid=: the club, the app, the device's push installation,
// and whether the console was opened).
// The accounts and the console password come from settings-data.json beside this file; users and
// members from the server's state (backend-data.json).
package backend;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SettingsPaths {
    private final JSONObject state;
    private final JSONArray accounts;
    private final String consolePassword;

    SettingsPaths(JSONObject state) throws IOException, JSONException {
        this.state = state;
        try (InputStream in = SettingsPaths.class.getResourceAsStream("settings-data.json")) {
            JSONObject data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            accounts = data.getJSONArray("accounts");
            consolePassword = data.getJSONObject("console").getString("password");
        }
        state.put("pushInstallations", new JSONArray()).put("consoleLogins", new JSONArray());
    }

    /** The answer to a path of these, or null for any other path. */
    Object route(String path, JSONObject body) throws JSONException {
        if (path.startsWith("/proxy/AccountPub/account/")) {
            JSONObject account = account(path.substring("/proxy/AccountPub/account/".length()));
            if (account == null) {
                return notFound("There is no such account.");
            }
            JSONObject data = new JSONObject(account.toString());
            data.remove("staffLogin");
            return new JSONObject().put("data", data);
        }
        if (path.startsWith("/proxy/staffLogin/config/")) {
            JSONObject account = account(path.substring("/proxy/staffLogin/config/".length()));
            return account == null ? notFound("There is no such account.") : account.getJSONObject("staffLogin");
        }
        if (path.equals("/user/logout")) {
            return logout(body);
        }
        if (path.equals("/proxy/push/register.php")) {
            return registerPush(body);
        }
        if (path.startsWith("/proxy/Console/enableConsole/")) {
            // the password typed into the hidden dialog opens the console; a wrong one is refused
            boolean open = path.substring("/proxy/Console/enableConsole/".length()).equals(consolePassword);
            state.getJSONArray("consoleLogins").put(new JSONObject().put("at", java.time.Instant.now().toString()).put("enabled", open));
            return new JSONObject().put("data", new JSONObject().put("status", open).put("message", open ? "Console enabled." : "Wrong password."));
        }
        if (path.equals("/appPub/showDevSettings")) {
            return devSettings(body);
        }
        return null;
    }

    private JSONObject account(String id) throws JSONException {
        for (int i = 0; i < accounts.length(); i++) {
            if (accounts.getJSONObject(i).getString("id").equals(id)) {
                return accounts.getJSONObject(i);
            }
        }
        return null;
    }

    /**
     * The user of the body's id (a member, a deleted one, or a user the app registered) is signed
     * out: a new guest user takes its place (kept in "users", naming the user it follows), whose id
     * is answered.
     */
    private Object logout(JSONObject body) throws JSONException {
        if (!state.has("users")) {
            state.put("users", new JSONArray());
        }
        JSONArray users = state.getJSONArray("users");
        JSONObject guest = new JSONObject().put("id", "guest-" + (users.length() + 1)).put("signedOutFrom", body.optString("id"));
        users.put(guest);
        return new JSONObject().put("id", guest.getString("id"));
    }

    /**
     * The device's installation (its uid) keeps the push token sent (devtoken) and the other fields;
     * a first registration makes the installation, numbered in order. Without a token or uid the
     * registration fails.
     */
    private JSONObject registerPush(JSONObject body) throws JSONException {
        String uid = body.optString("uid");
        String token = body.optString("devtoken");
        if (uid.isEmpty() || token.isEmpty() || token.equals("null")) {
            return new JSONObject().put("success", false).put("message", "A device and its push token are needed.");
        }
        JSONArray installations = state.getJSONArray("pushInstallations");
        int index = installations.length();
        for (int i = 0; i < installations.length(); i++) {
            if (installations.getJSONObject(i).getString("uid").equals(uid)) {
                index = i;
            }
        }
        JSONObject installation = new JSONObject(body.toString()).put("appInstallationId", index + 1);
        installations.put(index, installation);
        return new JSONObject().put("success", true).put("appInstallationId", index + 1);
    }

    /** The admin console page for the club, app and device asked: locked until a console password was right. */
    private String devSettings(JSONObject query) throws JSONException {
        boolean open = false;
        JSONArray logins = state.getJSONArray("consoleLogins");
        for (int i = 0; i < logins.length(); i++) {
            open |= logins.getJSONObject(i).getBoolean("enabled");
        }
        if (!open) {
            return "<html><body><h1>Admin console</h1><p>The console is locked.</p></body></html>";
        }
        JSONObject club = BackendServer.findByKey(state.getJSONArray("clubs"), "id", query.optString("clubid"));
        JSONObject installation = BackendServer.findByKey(state.getJSONArray("pushInstallations"), "uid", query.optString("uid"));
        return "<html><body><h1>Admin console</h1><dl>"
                + "<dt>Club</dt><dd>" + (club == null ? "No club" : club.getString("name")) + " (" + query.optString("clubid") + ")</dd>"
                + "<dt>App</dt><dd>" + query.optString("appid") + "</dd>"
                + "<dt>Device</dt><dd>" + query.optString("uid") + "</dd>"
                + "<dt>Push installation</dt><dd>" + (installation == null ? "Not registered" : installation.getInt("appInstallationId")) + "</dd>"
                + "</dl></body></html>";
    }

    private static BackendServer.Reply notFound(String message) throws JSONException {
        return new BackendServer.Reply(404, new JSONObject().put("code", "NotFound").put("message", message));
    }
}
