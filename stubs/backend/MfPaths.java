// Stands in for the MF booking back-end's paths beside BackendServer's /events and /event/...:
// the membership card (POST /partner/profile, with the member's strikes), a cart item's removal
// (DELETE /user/cart/{itemId}), what /events lists for a request (its day window, types and module)
// with its filter sections, and the spot grid of a class booked by spot. State from BackendServer's,
// with the classes and agreements of mf-data.json beside this file added to it (and its strikes).
package backend;

import com.sun.net.httpserver.HttpExchange;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class MfPaths {
    private static final DateTimeFormatter START = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ");

    private final BackendServer backend;
    private final JSONObject state;
    private final JSONObject strikes;

    MfPaths(BackendServer backend, JSONObject state, JSONObject data) throws JSONException {
        this.backend = backend;
        this.state = state;
        this.strikes = data.getJSONObject("strikes");
        for (String list : new String[] {"mfEvents", "mfAgreements"}) {
            for (int i = 0; i < data.getJSONArray(list).length(); i++) {
                state.getJSONArray(list).put(data.getJSONArray(list).get(i));
            }
        }
    }

    /** The answer to a path of these (a BackendServer.Reply for an error), or null for another path. */
    Object route(HttpExchange exchange, String path) throws JSONException {
        boolean cartItem = path.startsWith("/user/cart/") && path.indexOf('/', "/user/cart/".length()) < 0 && !path.equals("/user/cart/checkout");
        if (!path.equals("/partner/profile") && !cartItem) {
            return null;
        }
        JSONObject member = backend.mfMember(exchange.getRequestHeaders().getFirst("userid"));
        if (member == null) {
            return new BackendServer.Reply(401, new JSONObject().put("code", "Unauthorized").put("message", "Sign in first."));
        }
        return cartItem ? removeFromCart(member, path.substring("/user/cart/".length())) : card(member);
    }

    /** The member's card: name, number, the membership of their first agreement, and their strikes (mf-data.json) if any. */
    private JSONObject card(JSONObject member) throws JSONException {
        JSONObject agreement = null;
        JSONArray agreements = state.getJSONArray("mfAgreements");
        for (int i = 0; i < agreements.length() && agreement == null; i++) {
            if (agreements.getJSONObject(i).getString("memberId").equals(member.getString("memberId"))) {
                agreement = agreements.getJSONObject(i);
            }
        }
        return new JSONObject().put("fName", member.getString("firstName")).put("lName", member.getString("lastName"))
                .put("email", member.getString("email")).put("memberId", member.getString("memberId"))
                .put("cardId", member.getString("memberId").replaceAll("\\D", ""))
                .put("cardName", agreement == null ? "No membership" : agreement.getString("name"))
                .put("status", agreement == null ? "Inactive" : "Active").putOpt("strikes", strikes.optJSONObject(member.getString("memberId")));
    }

    private Object removeFromCart(JSONObject member, String itemId) throws JSONException {
        JSONArray cart = state.getJSONArray("mfCart");
        for (int i = 0; i < cart.length(); i++) {
            JSONObject entry = cart.getJSONObject(i);
            if (entry.getString("id").equals(itemId) && entry.getString("memberId").equals(member.getString("memberId"))) {
                cart.remove(i);
                return new JSONObject().put("title", "Removed").put("message", "The class is out of your cart.");
            }
        }
        return new BackendServer.Reply(404, new JSONObject().put("title", "Not found").put("message", "There is no such item in your cart."));
    }

    /** A cart item's action: its removal. */
    JSONObject removeAction(String itemId) throws JSONException {
        return new JSONObject().put("label", "Remove").put("title", "REMOVE").put("eventName", "removeFromCart")
                .put("type", "apiRequest").put("httpMethod", "DELETE").put("url", "/user/cart/" + itemId)
                .put("style", new JSONObject().put("textColor", "FFFFFF").put("bgColor", "1E88E5").put("borderColor", "1E88E5"))
                .put("successAction", new JSONObject().put("type", "none"));
    }

    /**
     * Whether /events lists the class for the request's data: it starts inside the window (filters
     * from and until; else untilMidnightInDays days after today's end, when given), is of one of
     * includeTypes (when given) and belongs to moduleId (a class naming no module belongs to all).
     */
    boolean listed(JSONObject event, JSONObject body) throws JSONException {
        JSONObject data = body.optJSONObject("data") != null ? body.getJSONObject("data") : body;
        JSONObject filters = data.optJSONObject("filters") != null ? data.getJSONObject("filters") : new JSONObject();
        Instant start = START.parse(event.getString("start"), Instant::from);
        Instant until = filters.has("until") ? Instant.parse(filters.getString("until"))
                : filters.has("untilMidnightInDays") ? LocalDate.now(ZoneOffset.UTC).plusDays(filters.getInt("untilMidnightInDays") + 1).atStartOfDay(ZoneOffset.UTC).toInstant()
                : null;
        if (filters.has("from") && start.isBefore(Instant.parse(filters.getString("from"))) || until != null && !start.isBefore(until)) {
            return false;
        }
        JSONArray types = filters.optJSONArray("includeTypes");
        boolean ofType = types == null || types.length() == 0;
        for (int i = 0; types != null && i < types.length(); i++) {
            ofType |= types.getString(i).equals(event.getJSONObject("type").getString("id"));
        }
        if (!ofType) {
            return false;
        }
        return !data.has("moduleId") || !event.has("moduleId") || event.get("moduleId").toString().equals(data.get("moduleId").toString());
    }

    /** The filter sections of the listed classes: their types and their trainers. */
    JSONObject filterSections(JSONArray listed) throws JSONException {
        JSONArray types = new JSONArray();
        JSONArray trainers = new JSONArray();
        java.util.Set<String> seen = new java.util.HashSet<>();
        for (int i = 0; i < listed.length(); i++) {
            JSONObject event = listed.getJSONObject(i);
            String type = event.getJSONObject("typeDetail").getString("name");
            if (seen.add("type " + type)) {
                types.put(new JSONObject().put("name", type).put("title", type));
            }
            JSONObject leader = event.optJSONObject("leader");
            if (leader != null && seen.add("leader " + leader.getString("name"))) {
                trainers.put(new JSONObject().put("name", leader.getString("name")).put("title", leader.getString("name")));
            }
        }
        return new JSONObject().put("tagFilterConfigWidgets", new JSONArray()
                .put(new JSONObject().put("title", "Classes").put("type", "EVENTTYPE").put("items", types))
                .put(new JSONObject().put("title", "Trainers").put("type", "TRAINER").put("items", trainers)));
    }

    /** The class detail once a spot was picked (selectedSpotId): its Book action books that spot. */
    JSONObject withPickedSpot(JSONObject view, JSONObject request) throws JSONException {
        JSONObject action = view.getJSONArray("allowedActions").getJSONObject(0);
        if (request.has("selectedSpotId") && action.getString("title").equals("BOOK")) {
            action.getJSONObject("httpBody").put("spotId", request.getString("selectedSpotId"));
        }
        return view;
    }

    /**
     * Booking a class booked by spot: with no spot picked, its grid (each spot free or not) for the
     * picker; a spot that is taken or unknown is refused; a free one gives null (booked as usual).
     */
    Object spot(JSONObject event, JSONObject request) throws JSONException {
        String picked = request.optString("spotId", null);
        JSONArray matrix = new JSONArray();
        boolean known = false;
        for (int r = 0; r < event.getJSONArray("spots").length(); r++) {
            JSONArray row = new JSONArray();
            for (int c = 0; c < event.getJSONArray("spots").getJSONArray(r).length(); c++) {
                JSONObject spot = new JSONObject(event.getJSONArray("spots").getJSONArray(r).getJSONObject(c).toString());
                known |= spot.getString("spotId").equals(picked);
                row.put(spot.put("available", !taken(event, spot.getString("spotId"))));
            }
            matrix.put(row);
        }
        if (picked == null) {
            return new JSONObject().put("title", "Pick your spot").put("message", "Choose a free spot for " + event.getString("name") + ".")
                    .put("matrix", matrix);
        }
        if (!known || taken(event, picked)) {
            return new BackendServer.Reply(400, new JSONObject().put("title", "Spot taken").put("message", "This spot is not free; pick another."));
        }
        return null;
    }

    private boolean taken(JSONObject event, String spotId) throws JSONException {
        JSONArray reservations = state.getJSONArray("mfReservations");
        for (int i = 0; i < reservations.length(); i++) {
            JSONObject reservation = reservations.getJSONObject(i);
            if (reservation.getString("eventId").equals(event.getString("id")) && spotId.equals(reservation.optString("spotId", null))) {
                return true;
            }
        }
        return false;
    }
}
