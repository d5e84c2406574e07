// Stands in for the app back-end's club and module paths, beside BackendServer: each club's home
// screen (/proxy/mob/homeScreen/{club}, by the club's homeScreenId, from backend-data.json's
// "homeScreen" and club-homes.json beside this file), with the bottom bar's bookings tile; a
// module's config (/proxy/module/config/{id}) and a universal link's info (/proxy/deepLink/info/)
// from the modules of those home screens; the club details (/proxy/club/info/{id},
// /proxy/clubPub/details); a user's or member's clubs (user/{id}/clubs, the clubs of their account; with
// moduleId the club an AUTO club-switch module switches to is the default), and that default alone
// for the module's link (clubSwitch/auto); and the profile of an anonymous user POST /user made.
package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ClubPaths {
    private final BackendServer server;
    private final JSONObject state;
    private final JSONArray homeScreens = new JSONArray();

    ClubPaths(BackendServer server, JSONObject state) throws IOException, JSONException {
        this.server = server;
        this.state = state;
        homeScreens.put(state.getJSONObject("homeScreen"));
        try (InputStream in = ClubPaths.class.getResourceAsStream("club-homes.json")) {
            JSONArray own = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("homeScreens");
            for (int i = 0; i < own.length(); i++) {
                homeScreens.put(own.getJSONObject(i));
            }
        }
    }

    /** The answer for one of these paths, null for any other path or an unknown id (a 404). */
    Object answer(HttpExchange exchange, String path, JSONObject body) throws JSONException {
        String[] parts = path.split("/");
        String last = parts[parts.length - 1];
        if (path.startsWith("/proxy/module/config/")) {
            JSONObject module = module(Long.parseLong(last));
            return module == null ? null
                    : new JSONObject().put("data", module).put("config", new JSONObject().put("modulePartOfApp", true));
        }
        if (path.equals("/proxy/deepLink/info/")) {
            // A link of the app's web pages naming a module (…/module/{id}) opens that module in the app.
            String url = body.optString("url");
            java.util.regex.Matcher link = java.util.regex.Pattern.compile("/module/(\\d+)/?$").matcher(url);
            if (!link.find() || module(Long.parseLong(link.group(1))) == null) {
                return null;
            }
            return new JSONObject().put("url", url).put("webUrl", url).put("appUrl", "myfitapp://module/" + link.group(1));
        }
        if (path.startsWith("/proxy/club/info/")) {
            JSONObject club = club(last);
            return club == null ? null : new JSONObject().put("data", club);
        }
        if (path.equals("/proxy/clubPub/details")) {
            JSONArray ids = body.optJSONArray("clubIds");
            JSONArray data = new JSONArray();
            for (int i = 0; ids != null && i < ids.length(); i++) {
                JSONObject club = club(ids.getString(i));
                if (club != null) {
                    data.put(club);
                }
            }
            return new JSONObject().put("data", data);
        }
        if (parts.length == 4 && parts[1].equals("user") && parts[3].equals("clubs")) {
            return userClubs(exchange, parts[2], body.has("moduleId") ? module(body.getLong("moduleId")) : null);
        }
        if (path.equals("/clubSwitch/auto")) {
            // the club of the "userid" header's user that home's path (user/{id}/clubs) makes the default
            JSONObject module = module(body.optLong("moduleId"));
            JSONObject clubs = module == null ? null : userClubs(exchange, exchange.getRequestHeaders().getFirst("userid"), module);
            JSONArray data = clubs == null ? new JSONArray() : clubs.getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                if (data.getJSONObject(i).getBoolean("isDefault")) {
                    return new JSONObject().put("club", data.getJSONObject(i));
                }
            }
        }
        return null;
    }

    /**
     * The home screen of the club (by its homeScreenId), its modules' URLs ("{base}") pointing here,
     * with its bookings tile for the bottom bar; null for an unknown club.
     */
    JSONObject homeScreen(String clubId) throws JSONException {
        JSONObject club = club(clubId);
        for (int i = 0; club != null && i < homeScreens.length(); i++) {
            JSONObject home = homeScreens.getJSONObject(i);
            if (home.getInt("homeScreenId") == club.optInt("homeScreenId")) {
                JSONObject answer = new JSONObject(home.toString().replace("{base}", server.baseUrl()));
                JSONArray tiles = home.getJSONArray("tiles");
                for (int t = 0; t < tiles.length(); t++) {
                    int type = tiles.getJSONObject(t).getJSONObject("module").getInt("type");
                    // the class schedules: GS activities, BL, MF and Legend classes
                    if (type == 10 || type == 22 || type == 25 || type == 28) {
                        answer.put("bottomNavigation", new JSONObject().put("bookings", tiles.getJSONObject(t)));
                        break;
                    }
                }
                return answer;
            }
        }
        return null;
    }

    /** GET profile/{id}/v2 of an anonymous user (state "users"): a guest with no accounts; null for an unknown id. */
    JSONObject guestProfile(String userId) throws JSONException {
        JSONObject user = find(state.optJSONArray("users"), "id", userId);
        return user == null ? null : new JSONObject().put("id", userId).put("isGuestUser", true)
                .put("profile", new JSONObject()).put("accounts", new JSONArray());
    }

    /**
     * The clubs of the user's account: an anonymous user's, the account POST /user made it for; a
     * member's (backend-data.json's or one /es/register added), the account the app signed them in to
     * (the request's accountId header). The one an AUTO module names is the default (none without a module).
     */
    private JSONObject userClubs(HttpExchange exchange, String userId, JSONObject module) throws JSONException {
        JSONObject user = find(state.optJSONArray("users"), "id", userId);
        String accountId = user != null ? user.optString("accountId")
                : find(state.getJSONArray("members"), "memberId", userId) != null ? exchange.getRequestHeaders().getFirst("accountId") : null;
        if (accountId == null) {
            return null;
        }
        JSONArray clubs = state.getJSONArray("clubs");
        JSONArray data = new JSONArray();
        for (int i = 0; i < clubs.length(); i++) {
            JSONObject club = clubs.getJSONObject(i);
            if (club.getString("accountId").equals(accountId)) {
                data.put(new JSONObject(club.toString()).put("isDefault", module != null && club.getInt("id") == module.optInt("switchTo")));
            }
        }
        return new JSONObject().put("data", data);
    }

    /** The module of that id on any club's home screen, with the id of that club. */
    private JSONObject module(long moduleId) throws JSONException {
        JSONArray clubs = state.getJSONArray("clubs");
        for (int c = 0; c < clubs.length(); c++) {
            JSONObject home = homeScreen(clubs.getJSONObject(c).getString("id"));
            JSONArray tiles = home == null ? new JSONArray() : home.getJSONArray("tiles");
            for (int t = 0; t < tiles.length(); t++) {
                JSONObject module = tiles.getJSONObject(t).getJSONObject("module");
                if (module.getLong("id") == moduleId) {
                    return new JSONObject(module.toString()).put("clubId", clubs.getJSONObject(c).getInt("id"));
                }
            }
        }
        return null;
    }

    private JSONObject club(String clubId) throws JSONException {
        return find(state.getJSONArray("clubs"), "id", clubId);
    }

    private static JSONObject find(JSONArray items, String key, String value) throws JSONException {
        for (int i = 0; items != null && i < items.length(); i++) {
            if (items.getJSONObject(i).optString(key).equals(value)) {
                return items.getJSONObject(i);
            }
        }
        return null;
    }
}
