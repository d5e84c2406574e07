// Stands in for the app back-end's share links, beside BackendServer: the link made for a class or
// activity that a detail screen shares or puts into the calendar (GET /event/createDeepLink for an
// MF class, /BrightLime/createDeepLink for a BL class, /proxy/Gladstone/createDeepLink/ for a GS
// class or activity, /legend/createDeepLink, /legend/createActivitySlotDeepLink and
// /legend/createActivityDeepLink for a Legend class, court slot and activity), answered as the app's
// DeepLinkInfo reads it (url, appUrl, webUrl, params); and a universal link's info
// (/proxy/deepLink/info/?url=) for the links made here, with the appUrl of the screen they open.
// The links made are kept in the state ("deepLinks"); one class of one module keeps its link.
package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class LinkPaths {
    /** The host of the app's own web links (AppUtils.isAllowedHost). */
    private static final String WEB = "https://alpha-host.example/link/";

    private final JSONObject state;

    LinkPaths(JSONObject state) {
        this.state = state;
    }

    /** The answer for one of these paths (a 404 for a class or activity not known), null for any other path or link. */
    Object route(String path, JSONObject body) throws JSONException {
        // GET parameters arrive as fields; a body wrapped under "data" is read the same way
        JSONObject in = body.optJSONObject("data") == null ? body : body.getJSONObject("data");
        String module = in.optString("moduleId");
        switch (path) {
            case "/event/createDeepLink": {
                String id = in.optString("externalId");
                return link(BackendServer.findByKey(state.getJSONArray("mfEvents"), "id", id), "eventSchedule/" + id, module,
                        new JSONObject().put("eventId", id));
            }
            case "/BrightLime/createDeepLink": {
                String id = in.optString("instanceId");
                return link(BackendServer.findByKey(state.getJSONArray("blClasses"), "InstanceID", id), "blclass/" + id, module,
                        new JSONObject().put("sessionId", id));
            }
            case "/proxy/Gladstone/createDeepLink/": {
                // typeId 1 a class by its session, 2 an activity (DeepLinkInfo.DEEP_LINK_TYPE_*)
                boolean activity = in.optInt("typeId") == 2;
                String id = in.optString(activity ? "activityId" : "sessionId");
                JSONObject item = BackendServer.findByKey(state.getJSONArray(activity ? "gsActivities" : "gsSessions"), "id", id);
                return link(item, (activity ? "gsactivity/" : "gsclass/") + id, module,
                        new JSONObject().put(activity ? "activityId" : "sessionId", id));
            }
            case "/legend/createDeepLink": {
                String id = in.optString("instanceId");
                return link(BackendServer.findByKey(state.getJSONArray("legendSessions"), "identifier", id), "leclass/" + id, module,
                        new JSONObject().put("sessionId", id));
            }
            case "/legend/createActivitySlotDeepLink": {
                // a court slot: activity.site.yyyyMMddHH of an activity offered at that site
                String id = in.optString("slotId");
                String[] key = id.split("\\.");
                JSONObject activity = key.length == 3 ? BackendServer.findByKey(state.getJSONArray("legendActivities"), "identifier", key[0]) : null;
                JSONObject site = activity == null || !key[2].matches("\\d{10}") ? null
                        : BackendServer.findByKey(activity.getJSONArray("locations"), "identifier", key[1]);
                return link(site, "leslot/" + id, module, new JSONObject().put("sessionId", id).put("locationId", key[key.length > 1 ? 1 : 0]));
            }
            case "/legend/createActivityDeepLink": {
                String id = in.optString("activityId");
                String location = in.optString("locationId");
                JSONObject activity = BackendServer.findByKey(state.getJSONArray("legendActivities"), "identifier", id);
                JSONObject site = activity == null ? null : BackendServer.findByKey(activity.getJSONArray("locations"), "identifier", location);
                return link(site, "leactivity/" + id, module, new JSONObject().put("activityId", id).put("locationId", location));
            }
            case "/proxy/deepLink/info/":
                return BackendServer.findByKey(links(), "url", body.optString("url"));
            default:
                return null;
        }
    }

    /** The link of the screen (host/id) of the module, made once and kept; a 404 when the item is not known. */
    private Object link(JSONObject item, String screen, String module, JSONObject params) throws JSONException {
        if (item == null || module.isEmpty()) {
            return new BackendServer.Reply(404, new JSONObject().put("error", "There is no such class or activity."));
        }
        String appUrl = "myfitapp://" + screen + "?moduleId=" + module + (params.has("locationId") ? "&locationId=" + params.getString("locationId") : "");
        JSONArray links = links();
        JSONObject made = BackendServer.findByKey(links, "appUrl", appUrl);
        if (made == null) {
            String url = WEB + (links.length() + 1);
            made = new JSONObject().put("url", url).put("webUrl", url).put("appUrl", appUrl).put("params", params);
            links.put(made);
        }
        return made;
    }

    private JSONArray links() throws JSONException {
        if (!state.has("deepLinks")) {
            state.put("deepLinks", new JSONArray());
        }
        return state.getJSONArray("deepLinks");
    }
}
