// Stands in for the app's servers, which can't be reached here: the app's own back-end (the
// /proxy/... paths under Preferences' base URL), the serverless API (its licence check always
// refuses), and the GS booking back-end (/api/...). One small HTTP server on a loopback port,
// answering from its own state, which starts from backend-data.json beside this file.
//   java -cp <classes>:<android-all> backend.BackendServer [port]
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BackendServer {

    private final HttpServer server;
    private final JSONObject state;
    private int nextBookingRef = 1000;

    private BackendServer(int port) throws IOException, JSONException {
        state = loadData();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on the port (0 picks a free one); stop() ends it. */
    public static BackendServer start(int port) throws IOException {
        try {
            return new BackendServer(port);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The base URL to give the app for each back-end: all of them are served here. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend serving on " + backend.baseUrl());
    }

    private static JSONObject loadData() throws IOException, JSONException {
        try (InputStream in = BackendServer.class.getResourceAsStream("backend-data.json")) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] raw = exchange.getRequestBody().readAllBytes();
        int status = 200;
        Object answer;
        try {
            JSONObject body = raw.length == 0 ? new JSONObject() : parseBody(new String(raw, StandardCharsets.UTF_8));
            String query = exchange.getRequestURI().getRawQuery();
            if (query != null) {
                JSONObject params = parseBody(query);
                for (java.util.Iterator<String> keys = params.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    body.put(key, params.get(key));
                }
            }
            synchronized (this) {
                answer = route(exchange, path, body);
            }
            if (answer == null) {
                status = 404;
                answer = new JSONObject().put("error", "no such path: " + path);
            }
        } catch (JSONException e) {
            status = 400;
            answer = "{\"error\":\"bad request\"}";
        }
        byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** JSON bodies as they are; form bodies (a=b&c=d) become an object of their fields. */
    private static JSONObject parseBody(String text) throws JSONException {
        String trimmed = text.trim();
        if (trimmed.startsWith("{")) {
            return new JSONObject(trimmed);
        }
        JSONObject form = new JSONObject();
        for (String pair : trimmed.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private Object route(HttpExchange exchange, String path, JSONObject body) throws JSONException {
        if (path.startsWith("/proxy/")) {
            return proxy(path.substring("/proxy/".length()));
        }
        if (path.startsWith("/licence/")) {
            return licenceRefusal();
        }
        if (path.startsWith("/api/")) {
            return gs(exchange, path.substring("/api/".length()), body);
        }
        return null;
    }

    // ---- the app's own back-end -------------------------------------------------------------

    private Object proxy(String rest) throws JSONException {
        String[] parts = rest.split("/");
        String last = parts[parts.length - 1];
        if (rest.startsWith("news/list/")) {
            return listByModule("news", Long.parseLong(last));
        }
        if (rest.startsWith("info/list/")) {
            return listByModule("info", Long.parseLong(last));
        }
        if (rest.startsWith("news/item/")) {
            return new JSONObject().put("data", findById(state.getJSONArray("news"), Long.parseLong(last)));
        }
        if (rest.startsWith("json/klubSearch/")) {
            String query = rest.endsWith("/") ? "" : URLDecoder.decode(last, StandardCharsets.UTF_8).toLowerCase(Locale.ROOT);
            JSONArray clubs = state.getJSONArray("clubs");
            JSONArray found = new JSONArray();
            for (int i = 0; i < clubs.length(); i++) {
                JSONObject club = clubs.getJSONObject(i);
                if (club.optString("name").toLowerCase(Locale.ROOT).contains(query)
                        || club.optString("city").toLowerCase(Locale.ROOT).contains(query)) {
                    found.put(club);
                }
            }
            return new JSONObject().put("klubJSONDTOList", found);
        }
        return null;
    }

    /** The items of one module, with the config that tells the app where their pages live. */
    private JSONObject listByModule(String kind, long moduleId) throws JSONException {
        JSONArray all = state.getJSONArray(kind);
        JSONArray data = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject item = all.getJSONObject(i);
            if (item.getLong("moduleId") == moduleId) {
                data.put(item);
            }
        }
        JSONObject config = new JSONObject().put("baseUrl", baseUrl() + "/pages/").put("defaultCssUrl", baseUrl() + "/pages/app.css");
        return new JSONObject().put("config", config).put("data", data);
    }

    private static JSONObject findById(JSONArray items, long id) throws JSONException {
        for (int i = 0; i < items.length(); i++) {
            if (items.getJSONObject(i).getLong("id") == id) {
                return items.getJSONObject(i);
            }
        }
        return null;
    }

    // ---- the serverless API: the licence check always refuses --------------------------------

    private static JSONObject licenceRefusal() throws JSONException {
        return new JSONObject().put("granted", false).put("success", false)
                .put("title", "Licence").put("body", "This licence can't be granted.");
    }

    // ---- the GS booking back-end ------------------------------------------------------------

    private Object gs(HttpExchange exchange, String rest, JSONObject body) throws JSONException {
        if (rest.equals("token") || rest.equals("validateLogin")) {
            JSONObject member = member(exchange);
            if (member == null) {
                return gsError("INVALID_LOGIN", "Login failed", "The user name or password is wrong.");
            }
            long validUntil = System.currentTimeMillis() / 1000 + 3600;
            return gsDoc("TOKEN").put("jwtToken", jwt(member.getString("memberId"), validUntil))
                    .put("timeValidUntil", validUntil);
        }
        if (rest.equals("activity/list")) {
            return gsDoc("ACTIVITY_LIST").put("activities", state.getJSONArray("gsActivities"));
        }
        if (rest.equals("activity/book") || rest.equals("Book")) {
            JSONObject member = member(exchange);
            if (member == null) {
                return gsError("INVALID_LOGIN", "Login failed", "The user name or password is wrong.");
            }
            JSONObject activity = activity(body.optString("activityId"));
            if (activity == null) {
                return gsError("NOT_FOUND", "Not found", "There is no such activity.");
            }
            if (activity.getInt("slotsAvailable") <= 0) {
                return gsError("FULLY_BOOKED", "Fully booked", "There are no spaces left.");
            }
            activity.put("slotsAvailable", activity.getInt("slotsAvailable") - 1);
            JSONObject booking = new JSONObject().put("bookingRef", nextBookingRef++)
                    .put("memberId", member.getString("memberId"))
                    .put("activityId", activity.getString("id"))
                    .put("bookableItemId", body.optString("bookableItemId", activity.getJSONArray("bookableItems").getJSONObject(0).getString("id")));
            state.getJSONArray("gsBookings").put(booking);
            return gsDoc("BOOKING").put("booking", bookingView(booking));
        }
        if (rest.equals("cancel")) {
            JSONObject member = member(exchange);
            if (member == null) {
                return gsError("INVALID_LOGIN", "Login failed", "The user name or password is wrong.");
            }
            JSONArray bookings = state.getJSONArray("gsBookings");
            for (int i = 0; i < bookings.length(); i++) {
                JSONObject booking = bookings.getJSONObject(i);
                if (booking.getInt("bookingRef") == body.optInt("bookingRef", -1)
                        && booking.getString("memberId").equals(member.getString("memberId"))) {
                    bookings.remove(i);
                    JSONObject activity = activity(booking.getString("activityId"));
                    activity.put("slotsAvailable", activity.getInt("slotsAvailable") + 1);
                    return gsDoc("CANCEL").put("bookingRef", booking.getInt("bookingRef"));
                }
            }
            return gsError("NOT_FOUND", "Not found", "There is no such booking.");
        }
        if (rest.equals("booking/list")) {
            JSONObject member = member(exchange);
            if (member == null) {
                return gsError("INVALID_LOGIN", "Login failed", "The user name or password is wrong.");
            }
            JSONArray mine = new JSONArray();
            JSONArray bookings = state.getJSONArray("gsBookings");
            for (int i = 0; i < bookings.length(); i++) {
                if (bookings.getJSONObject(i).getString("memberId").equals(member.getString("memberId"))) {
                    mine.put(bookingView(bookings.getJSONObject(i)));
                }
            }
            return gsDoc("BOOKING_LIST").put("bookings", mine);
        }
        if (rest.equals("globalInfo")) {
            return gsDoc("GLOBAL_INFO").put("globalInfo", state.getJSONObject("gsGlobalInfo"));
        }
        return null;
    }

    private JSONObject bookingView(JSONObject booking) throws JSONException {
        JSONObject activity = activity(booking.getString("activityId"));
        return new JSONObject().put("bookingRef", booking.getInt("bookingRef"))
                .put("bookingId", booking.getInt("bookingRef"))
                .put("startTimeUTC", activity.getLong("startTimeUTC"))
                .put("endTimeUTC", activity.getLong("endTimeUTC"))
                .put("bookableItem", new JSONObject().put("id", booking.getString("bookableItemId")))
                .put("activity", activity);
    }

    private JSONObject activity(String id) throws JSONException {
        JSONArray activities = state.getJSONArray("gsActivities");
        for (int i = 0; i < activities.length(); i++) {
            if (activities.getJSONObject(i).getString("id").equals(id)) {
                return activities.getJSONObject(i);
            }
        }
        return null;
    }

    /** The member whose user and pw headers match, or null. */
    private JSONObject member(HttpExchange exchange) throws JSONException {
        String user = exchange.getRequestHeaders().getFirst("user");
        String pw = exchange.getRequestHeaders().getFirst("pw");
        JSONArray members = state.getJSONArray("members");
        for (int i = 0; i < members.length(); i++) {
            JSONObject member = members.getJSONObject(i);
            if (member.getString("email").equals(user) && member.getString("password").equals(pw)) {
                return member;
            }
        }
        return null;
    }

    private static JSONObject gsDoc(String type) throws JSONException {
        return new JSONObject().put("apiVer", "1.0").put("responseDocType", type);
    }

    private static JSONObject gsError(String code, String title, String description) throws JSONException {
        return gsDoc("ERROR_RESPONSE").put("errorCode", code).put("errorTitle", title).put("errorDescription", description);
    }

    /** An unsigned JWT whose payload carries the member and its expiry in seconds. */
    private static String jwt(String memberId, long exp) throws JSONException {
        Base64.Encoder enc = Base64.getUrlEncoder().withoutPadding();
        String header = enc.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
        String payload = enc.encodeToString(new JSONObject().put("sub", memberId).put("exp", exp).toString().getBytes(StandardCharsets.UTF_8));
        return header + "." + payload + ".";
    }
}
