// Stands in for the parts of the app's own back-end (the /proxy/... paths) and of the serverless API
// that serve club content: the course timetable of a module (/proxy/json/courseItems/{module}),
// the location finder's nearest clubs (/proxy/locationFinder/nearest/), the identity provider
// settings of a provider (/proxy/IdentityProviderPub/getProviderSettings/{id}), the door access
// requests (particles/{door}/accessRequest) and a door's link (/proxy/deepLink/info/ of the door's
// "link": the access screen's app link naming the door's module, with the door and its code). Its
// data starts from club-content-data.json beside this file; BackendServer hands these paths here.
package backend;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ClubContentPaths {

    private final BackendServer server;
    /** The server's own state: the members (a BL swipe is the member id) and their Legend memberships (whose barcode is their card). */
    private final JSONObject shared;
    private final JSONObject state;

    ClubContentPaths(BackendServer server, JSONObject shared) throws IOException, JSONException {
        this.server = server;
        this.shared = shared;
        try (InputStream in = ClubContentPaths.class.getResourceAsStream("club-content-data.json")) {
            state = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** The answer to one of these paths, or null when the path is not one of them. */
    Object route(String path, JSONObject body) throws JSONException {
        String[] parts = path.split("/");
        if (path.startsWith("/proxy/json/courseItems/") && parts.length == 5) {
            return courses(Long.parseLong(parts[4]));
        }
        if (path.equals("/proxy/locationFinder/nearest/") || path.equals("/proxy/locationFinder/nearest")) {
            return nearest(body);
        }
        if (path.startsWith("/proxy/IdentityProviderPub/getProviderSettings/") && parts.length == 5) {
            return providerSettings(parts[4]);
        }
        if (path.startsWith("/particles/") && path.endsWith("/accessRequest") && parts.length == 4) {
            return accessRequest(parts[2], body);
        }
        if (path.equals("/proxy/deepLink/info/")) {
            return doorLink(body.optString("url"));
        }
        return null;
    }

    /**
     * A door's link (its "link"): the access screen's app link naming the door's module (its
     * "moduleId", whose provider holds the members' cards) with the door (p) and its code (c); null for another link.
     */
    private JSONObject doorLink(String url) throws JSONException {
        JSONArray doors = state.getJSONArray("doors");
        for (int i = 0; i < doors.length(); i++) {
            JSONObject door = doors.getJSONObject(i);
            if (door.getString("link").equals(url)) {
                return new JSONObject().put("url", url).put("webUrl", url).put("appUrl", "myfitapp://accessControl?moduleId=" + door.getLong("moduleId"))
                        .put("params", new JSONObject().put("p", door.getString("particleId")).put("c", door.getString("code")));
            }
        }
        return null;
    }

    private static Object notFound(String message) throws JSONException {
        return new BackendServer.Reply(404, new JSONObject().put("error", message));
    }

    /** The module's courses with its share text and day notes; 404 for a module without a timetable. */
    private Object courses(long moduleId) throws JSONException {
        JSONArray modules = state.getJSONArray("courseModules");
        for (int i = 0; i < modules.length(); i++) {
            if (modules.getJSONObject(i).getLong("moduleId") == moduleId) {
                return modules.getJSONObject(i);
            }
        }
        return notFound("There is no such timetable.");
    }

    /**
     * The module's clubs within radius metres of latitude/longitude, nearest first, each with its
     * distance in metres; none in range answers an empty list.
     */
    private JSONObject nearest(JSONObject body) throws JSONException {
        double latitude = body.getDouble("latitude");
        double longitude = body.getDouble("longitude");
        double radius = body.optDouble("radius", 50000);
        String moduleId = body.optString("moduleId", null);
        JSONArray all = state.getJSONArray("finderLocations");
        java.util.List<JSONObject> found = new java.util.ArrayList<>();
        for (int i = 0; i < all.length(); i++) {
            JSONObject location = all.getJSONObject(i);
            double distance = metres(latitude, longitude, location.getDouble("lat"), location.getDouble("lng"));
            if (distance <= radius && (moduleId == null || moduleId.equals(location.optString("moduleId")))) {
                found.add(new JSONObject(location.toString()).put("distance", Math.round(distance)));
            }
        }
        found.sort(java.util.Comparator.comparingDouble(location -> location.optDouble("distance")));
        return new JSONObject().put("data", new JSONArray(found));
    }

    /** Great-circle distance in metres. */
    private static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /**
     * The provider's type, id and module settings (its URLs pointing here); a member's own account
     * (local id "mf-" and the club account's id) has its club account's provider; 404 for an unknown one.
     */
    private Object providerSettings(String id) throws JSONException {
        JSONArray providers = state.getJSONArray("identityProviders");
        for (int i = 0; i < providers.length(); i++) {
            JSONObject provider = providers.getJSONObject(i);
            if (String.valueOf(provider.getInt("identityProviderId")).equals(id) || id.equals("mf-" + provider.optString("accountId", null))) {
                JSONObject data = new JSONObject(provider.toString().replace("{base}", server.baseUrl()));
                return new JSONObject().put("data", data);
            }
        }
        return notFound("There is no such identity provider.");
    }

    /**
     * A member's request to open a door: granted (and kept in "doorAccesses") when the door is known,
     * the code is the door's and the card is a member's; else Success false with the reason.
     */
    private JSONObject accessRequest(String particleId, JSONObject body) throws JSONException {
        JSONObject door = null;
        JSONArray doors = state.getJSONArray("doors");
        for (int i = 0; i < doors.length(); i++) {
            if (doors.getJSONObject(i).getString("particleId").equals(particleId)) {
                door = doors.getJSONObject(i);
            }
        }
        if (door == null) {
            return new JSONObject().put("Success", false).put("message", "UnknownDoor");
        }
        if (!door.getString("code").equals(body.optString("code"))) {
            return new JSONObject().put("Success", false).put("message", "OTPMismatch");
        }
        String memberId = cardHolder(body.optString("cardId"));
        if (memberId == null) {
            return new JSONObject().put("Success", false).put("message", "UnknownCard");
        }
        state.getJSONArray("doorAccesses").put(new JSONObject().put("particleId", particleId).put("memberId", memberId)
                .put("cardId", body.getString("cardId")).put("at", java.time.Instant.now().toString()));
        return new JSONObject().put("Success", true).put("message", door.getString("name") + " opened");
    }

    /** The member whose card this is (a Legend membership's barcode, or a BL swipe: the member id), or null. */
    private String cardHolder(String cardId) throws JSONException {
        JSONArray members = shared.getJSONArray("members");
        for (int i = 0; i < members.length(); i++) {
            if (cardId.equals(members.getJSONObject(i).getString("memberId"))) {
                return cardId;
            }
        }
        JSONObject memberships = shared.optJSONObject("legendMemberships");
        for (java.util.Iterator<String> ids = memberships == null ? java.util.Collections.emptyIterator() : memberships.keys(); ids.hasNext(); ) {
            String memberId = ids.next();
            if (!cardId.isEmpty() && cardId.equals(memberships.getJSONObject(memberId).optString("barcode"))) {
                return memberId;
            }
        }
        return null;
    }
}
