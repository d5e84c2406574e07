// Stands in for the GS booking back-end's activity slot paths (/api/activity/availability,
// /api/activity/price, /api/activity/info), its payment page (/payment: a top-up credits the
// member's cashless balance) and the BL class detail (/bl/classes/{id}), from BackendServer's state.
// Each bookable item of an activity has one place a slot; an activity's slots run each day from its
// start to its end time of day, one every "d" minutes.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class GsBlPaths {
    private final BackendServer backend;
    private final JSONObject state;
    private int nextPayment = 1;

    GsBlPaths(BackendServer backend, JSONObject state) {
        this.backend = backend;
        this.state = state;
    }

    /** Serves the payment page on both servers. */
    void attach(HttpServer... servers) {
        for (HttpServer server : servers) {
            server.createContext("/payment", this::payment);
        }
    }

    /** The club's home screen (null for none) with its GS module's settings (modTypeSettings, under GS_LIST's type 7) pointing here. */
    JSONObject homeScreen(JSONObject home) throws JSONException {
        if (home == null) {
            return null;
        }
        JSONObject answer = new JSONObject(home.toString());
        JSONObject gs = answer.optJSONObject("modTypeSettings") == null ? null : answer.getJSONObject("modTypeSettings").optJSONObject("7");
        if (gs != null) {
            gs.put("baseUrl", backend.baseUrl());
        }
        return answer;
    }

    /** activity/availability, activity/price and activity/info; the member may be null (anyone sees the slots). */
    Object activity(String rest, JSONObject body, JSONObject member) throws JSONException {
        JSONObject activity = backend.activity(body.optString("activityId"));
        if (activity == null) {
            return BackendServer.gsError("NOT_FOUND", "Not found", "There is no such activity.");
        }
        if (rest.equals("activity/info")) {
            return BackendServer.gsDoc("ACTIVITY_INFO").put("activity", activity).put("globalInfo", state.getJSONObject("gsGlobalInfo"));
        }
        if (rest.equals("activity/price")) {
            JSONObject item = BackendServer.findByKey(activity.getJSONArray("bookableItems"), "id", body.optString("bookableItemId"));
            if (item == null || !isSlot(activity, body.optLong("startTimeUTC"))) {
                return BackendServer.gsError("NOT_FOUND", "Not found", "There is no such slot.");
            }
            JSONObject answer = BackendServer.gsDoc("GET_PRICE_OK").put("price", activity.getString("price"))
                    .put("priceDescription", activity.getString("priceDesc"));
            if (member != null) {
                double cashless = member.optDouble("gsCashless", 0);
                answer.put("payOption", new JSONObject().put("cashlessValue", cashless).put("spendableCashlessValue", cashless)
                        .put("totalValue", cashless).put("spendableValue", cashless));
            }
            return answer;
        }
        if (!rest.equals("activity/availability")) {
            return null;
        }
        // The slots of each day from fromUTC to toUTC: 1 free, 2 the caller's, 0 taken or begun.
        long minutes = activity.getLong("d");
        long now = System.currentTimeMillis() / 1000;
        JSONArray items = new JSONArray();
        JSONArray bookableItems = activity.getJSONArray("bookableItems");
        for (int i = 0; i < bookableItems.length(); i++) {
            JSONObject item = bookableItems.getJSONObject(i);
            JSONArray slots = new JSONArray();
            for (long day = body.optLong("fromUTC") / 86400 * 86400; day < body.optLong("toUTC"); day += 86400) {
                long first = day + activity.getLong("startTimeUTC") % 86400;
                for (long start = first; start == first || start + minutes * 60 <= day + activity.getLong("endTimeUTC") % 86400; start += minutes * 60) {
                    JSONObject booking = slotBooking(activity.getString("id"), item.getString("id"), start);
                    int status = booking == null && start > now ? 1
                            : booking != null && member != null && booking.getString("memberId").equals(member.getString("memberId")) ? 2 : 0;
                    slots.put(new JSONObject().put("s", status).put("sUTC", start).put("p", activity.getString("price"))
                            .put("pd", activity.getString("priceDesc")).put("rp", false)
                            .put("slotsTotal", 1).put("slotsAvailable", booking == null ? 1 : 0));
                }
            }
            items.put(new JSONObject().put("id", item.getString("id")).put("n", item.getString("n")).put("slots", slots));
        }
        return BackendServer.gsDoc("ACTIVITY_AVAILABILITY").put("frequency", minutes).put("maxBookableTime", body.optLong("toUTC"))
                .put("siteTimezone", activity.getJSONObject("site").optString("timezone", "UTC")).put("bookableItems", items);
    }

    /** True when a slot of the activity starts at that moment (its time of day, or a step of "d" minutes after it). */
    static boolean isSlot(JSONObject activity, long start) throws JSONException {
        long offset = start % 86400 - activity.getLong("startTimeUTC") % 86400;
        return offset >= 0 && offset % (activity.getLong("d") * 60) == 0
                && (offset == 0 || start % 86400 + activity.getLong("d") * 60 <= activity.getLong("endTimeUTC") % 86400);
    }

    /** The booking that holds the bookable item's place at that start, or null. */
    JSONObject slotBooking(String activityId, String bookableItemId, long start) throws JSONException {
        JSONArray bookings = state.getJSONArray("gsBookings");
        for (int i = 0; i < bookings.length(); i++) {
            JSONObject booking = bookings.getJSONObject(i);
            if (booking.optString("activityId").equals(activityId) && booking.optString("bookableItemId").equals(bookableItemId)
                    && booking.optLong("startTimeUTC") == start) {
                return booking;
            }
        }
        return null;
    }

    /** GET /payment/: the page for the member of the user and pw headers and the top-up of topUpId; POST (paymentId) pays it. */
    private void payment(HttpExchange exchange) throws IOException {
        String page;
        try {
            JSONObject fields = BackendServer.parseBody(exchange.getRequestMethod().equals("POST")
                    ? new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)
                    : String.valueOf(exchange.getRequestURI().getRawQuery()));
            synchronized (backend) {
                page = exchange.getRequestMethod().equals("POST") ? pay(fields.optString("paymentId")) : paymentPage(exchange, fields);
            }
        } catch (JSONException e) {
            page = result("gsPaymentFailure", "Payment failed", "The payment could not be read.");
        }
        BackendServer.sendPage(exchange, page);
    }

    private String paymentPage(HttpExchange exchange, JSONObject fields) throws JSONException {
        JSONObject member = backend.member(exchange);
        JSONObject topUp = BackendServer.findByKey(state.getJSONArray("gsTopUps"), "id", fields.optString("topUpId"));
        if (member == null) {
            return result("gsPaymentFailure", "Login failed", "Sign in again to pay.");
        }
        if (topUp == null) {
            return result("gsPaymentFailure", "Payment failed", "There is no such top-up.");
        }
        if (!state.has("gsPayments")) {
            state.put("gsPayments", new JSONArray());
        }
        String paymentId = "p-" + nextPayment++;
        state.getJSONArray("gsPayments").put(new JSONObject().put("id", paymentId).put("memberId", member.getString("memberId"))
                .put("topUpId", topUp.getString("id")).put("paid", false));
        return "<html><body><h1>" + topUp.getString("name") + "</h1><p>" + String.format("%.2f", topUp.getDouble("value")) + " "
                + state.getJSONObject("gsGlobalInfo").getString("currency") + "</p>"
                + "<form method=\"post\" action=\"/payment\"><input type=\"hidden\" name=\"paymentId\" value=\"" + paymentId + "\">"
                + "<button type=\"submit\">Pay</button></form>"
                + "<button onclick=\"NativeBridge.gsPaymentAbort('Payment cancelled', 'Nothing was paid.')\">Cancel</button></body></html>";
    }

    /** Pays a payment the page opened once: the top-up's value is added to the member's cashless balance. */
    private String pay(String paymentId) throws JSONException {
        JSONObject payment = state.has("gsPayments") ? BackendServer.findByKey(state.getJSONArray("gsPayments"), "id", paymentId) : null;
        if (payment == null || payment.getBoolean("paid")) {
            return result("gsPaymentFailure", "Payment failed", "There is no such payment to make.");
        }
        payment.put("paid", true);
        JSONObject member = backend.mfMember(payment.getString("memberId"));
        JSONObject topUp = BackendServer.findByKey(state.getJSONArray("gsTopUps"), "id", payment.getString("topUpId"));
        member.put("gsCashless", member.optDouble("gsCashless", 0) + topUp.getDouble("value"));
        return result("gsPaymentSuccess", "Payment complete", topUp.getString("name") + " added to your balance.");
    }

    /** A page that tells the app the outcome through its NativeBridge. */
    private static String result(String call, String title, String message) {
        return "<html><body><script>NativeBridge." + call + "('" + title + "', '" + message.replace("'", "\\'") + "');</script></body></html>";
    }

    /** GET /bl/classes/{id}: the class as the lists show it, under "data"; the member may be null. */
    Object blClass(String instanceId, JSONObject member) throws JSONException {
        JSONObject session = BackendServer.findByKey(state.getJSONArray("blClasses"), "InstanceID", instanceId);
        if (session == null) {
            return BackendServer.blError("NotFound", "Not found", "There is no such class.");
        }
        return new JSONObject().put("Success", true).put("data", backend.blClassView(session, member));
    }
}
