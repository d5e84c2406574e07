// Stands in for the MF booking back-end's paths beside BackendServer's /events and /event/...:
// the membership card (POST /partner/profile, with the member's strikes), a cart item's removal
// (DELETE /user/cart/{itemId}), what /events lists for a request (its day window, types and module)
// with its filter sections, and the spot grid of a class booked by spot; the payment of an order
// (the cart's checkout, or booking a class paid on booking): its page GET /pay/{order} (HTML, the
// member's provider token as "token"), whose Pay button (POST /pay/{order}) takes the payment and
// ends at the return link /pay/return/{order}?status=, and the app's POST /transaction, which
// records it; a member's attendance (POST /events/recordAttendance) and the cancelling of an
// agreement (PATCH /cancel/user/agreement). State from BackendServer's, with the classes and
// agreements of mf-data.json beside this file added to it (and its strikes and payment provider).
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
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
    /** The identity provider whose token the payment page takes (its SSO template names it). */
    private final JSONObject paymentProvider;

    MfPaths(BackendServer backend, JSONObject state, JSONObject data) throws JSONException {
        this.backend = backend;
        this.state = state;
        this.strikes = data.getJSONObject("strikes");
        this.paymentProvider = data.getJSONObject("paymentProvider");
        for (String list : new String[] {"mfEvents", "mfAgreements"}) {
            for (int i = 0; i < data.getJSONArray(list).length(); i++) {
                state.getJSONArray(list).put(data.getJSONArray(list).get(i));
            }
        }
        state.put("mfOrders", new JSONArray()).put("mfTransactions", new JSONArray());
    }

    /** Serves the payment pages (HTML) on both servers. */
    void attach(HttpServer... servers) {
        for (HttpServer server : servers) {
            server.createContext("/pay/", this::payment);
        }
    }

    /** The answer to a path of these (a BackendServer.Reply for an error), or null for another path. */
    Object route(HttpExchange exchange, String path, JSONObject body) throws JSONException {
        boolean cartItem = path.startsWith("/user/cart/") && path.indexOf('/', "/user/cart/".length()) < 0 && !path.equals("/user/cart/checkout");
        String[] parts = path.split("/");
        JSONObject paidOnBooking = parts.length == 4 && parts[1].equals("event") && parts[3].equals("book")
                ? BackendServer.findByKey(state.getJSONArray("mfEvents"), "id", parts[2]) : null;
        paidOnBooking = paidOnBooking != null && paidOnBooking.has("payOnBooking") ? paidOnBooking : null;
        if (!path.equals("/partner/profile") && !cartItem && paidOnBooking == null && !path.equals("/transaction")
                && !path.equals("/events/recordAttendance") && !path.equals("/cancel/user/agreement")) {
            return null;
        }
        JSONObject member = backend.mfMember(exchange.getRequestHeaders().getFirst("userid"));
        if (member == null) {
            return new BackendServer.Reply(401, new JSONObject().put("code", "Unauthorized").put("message", "Sign in first."));
        }
        if (paidOnBooking != null) {
            return bookPaid(member, paidOnBooking);
        }
        if (path.equals("/transaction")) {
            return transaction(member, body);
        }
        if (path.equals("/events/recordAttendance")) {
            return recordAttendance(member, body.optString("eventId"));
        }
        if (path.equals("/cancel/user/agreement")) {
            return cancelAgreement(member, body.optString("agreementId"));
        }
        return cartItem ? removeFromCart(member, path.substring("/user/cart/".length())) : card(member);
    }

    // ---- payment: an order, its page, the return link and the app's transaction ----------------

    /**
     * The cart's checkout (BackendServer's /user/cart/checkout, its items and total): an order of
     * the cart's classes, answered as the payment template that opens its page.
     */
    JSONObject checkout(JSONObject member, JSONArray items, double total) throws JSONException {
        JSONArray eventIds = new JSONArray();
        for (int i = 0; i < items.length(); i++) {
            eventIds.put(items.getJSONObject(i).getString("eventId"));
        }
        JSONObject order = order(member, "cart", eventIds, total);
        return paymentTemplate(order, "Payment", "Pay " + amount(order) + " for " + items.length() + " classes.");
    }

    /** Booking a class paid on booking: booked once its order is paid, else the payment template for a new order. */
    private Object bookPaid(JSONObject member, JSONObject event) throws JSONException {
        if (backend.reservationOf("mfReservations", "eventId", event.getString("id"), member) != null) {
            return new BackendServer.Reply(400, new JSONObject().put("title", "Already booked").put("message", "You are already on this class."));
        }
        if (backend.countWith("mfReservations", "eventId", event.getString("id"), "BOOKED") >= event.getInt("maximumAttendeeCapacity")) {
            return new BackendServer.Reply(400, new JSONObject().put("title", "Class full").put("message", "There are no spaces left on this class."));
        }
        JSONObject order = order(member, "class", new JSONArray().put(event.getString("id")),
                event.getJSONObject("payOnBooking").getDouble("price"));
        return paymentTemplate(order, "Payment", event.getString("name") + " costs " + amount(order) + ".");
    }

    private JSONObject order(JSONObject member, String kind, JSONArray eventIds, double total) throws JSONException {
        JSONObject order = new JSONObject().put("id", "o-" + backend.nextId++).put("memberId", member.getString("memberId"))
                .put("kind", kind).put("eventIds", eventIds).put("total", total).put("currency", "GBP").put("status", "OPEN");
        state.getJSONArray("mfOrders").put(order);
        return order;
    }

    private static String amount(JSONObject order) throws JSONException {
        return String.format(java.util.Locale.US, "%.2f", order.getDouble("total"));
    }

    /**
     * How the app pays the order: its page (the SSO template: the payment provider, whose token
     * the back-end issues, and the page's address), the order as payment meta, the confirmation's
     * buttons and the return links the web view watches for (payment_expressions).
     */
    private JSONObject paymentTemplate(JSONObject order, String title, String message) throws JSONException {
        String back = "/pay/return/" + order.getString("id") + "\\?status=";
        JSONObject sso = new JSONObject(paymentProvider.toString()).put("getTokenFromServer", true)
                .put("ssoUrl", backend.baseUrl() + "/pay/" + order.getString("id")).put("params", new JSONObject().put("token", "##TOKEN##"));
        return new JSONObject().put("title", title).put("message", message).put("sso_template", sso)
                .put("payment_meta", new JSONObject().put("orderId", order.getString("id")))
                .put("proceed_button", "Pay").put("cancel_button", "Cancel")
                .put("payment_expressions", new JSONArray()
                        .put(new JSONObject().put("regex", back + "Success").put("type", "SUCCESS").put("successTitle", "Payment complete")
                                .put("successMessage", "You paid " + amount(order) + " " + order.getString("currency") + "."))
                        .put(new JSONObject().put("regex", back + "Failed").put("type", "FAILURE").put("failureTitle", "Payment failed")
                                .put("failureMessage", "Nothing was paid."))
                        .put(new JSONObject().put("regex", back + "Cancelled").put("type", "CANCEL")));
    }

    /** GET /pay/{order}: its page; POST /pay/{order} pays it; GET /pay/return/{order}: where a payment ends. */
    private void payment(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String page;
        try {
            JSONObject fields = BackendServer.parseBody(exchange.getRequestMethod().equals("POST")
                    ? new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)
                    : String.valueOf(exchange.getRequestURI().getRawQuery()));
            String host = (exchange instanceof com.sun.net.httpserver.HttpsExchange ? "https://" : "http://")
                    + exchange.getRequestHeaders().getFirst("Host");
            synchronized (backend) {
                if (path.startsWith("/pay/return/")) {
                    page = "<html><body><h1>" + escape(fields.optString("title")) + "</h1><p>" + escape(fields.optString("message")) + "</p></body></html>";
                } else {
                    JSONObject order = BackendServer.findByKey(state.getJSONArray("mfOrders"), "id", path.substring("/pay/".length()));
                    page = exchange.getRequestMethod().equals("POST") ? pay(host, order, fields.optString("token")) : orderPage(host, order, fields.optString("token"));
                }
            }
        } catch (JSONException e) {
            page = "<html><body><h1>Payment failed</h1></body></html>";
        }
        BackendServer.sendPage(exchange, page);
    }

    /** Whether the token is one the back-end issued (POST partner/token) to the order's member. */
    private boolean tokenOf(JSONObject order, String token) throws JSONException {
        JSONArray tokens = state.optJSONArray("providerTokens");
        JSONObject issued = tokens == null ? null : BackendServer.findByKey(tokens, "token", token);
        return issued != null && issued.getString("memberId").equals(order.getString("memberId"));
    }

    /** The order's classes and total, with its Pay button (a form posting the token) and a Cancel link. */
    private String orderPage(String host, JSONObject order, String token) throws JSONException {
        if (order == null || !tokenOf(order, token) || !order.getString("status").equals("OPEN")) {
            return ending(host, order, "Failed", "Payment failed", order == null ? "There is no such order." : "This order can't be paid here.");
        }
        StringBuilder lines = new StringBuilder();
        for (int i = 0; i < order.getJSONArray("eventIds").length(); i++) {
            JSONObject event = BackendServer.findByKey(state.getJSONArray("mfEvents"), "id", order.getJSONArray("eventIds").getString(i));
            lines.append("<li>").append(escape(event.getString("name"))).append("</li>");
        }
        return "<html><body><h1>Your order</h1><ul>" + lines + "</ul><p>Total " + amount(order) + " " + order.getString("currency") + "</p>"
                + "<form method=\"post\" action=\"/pay/" + order.getString("id") + "\"><input type=\"hidden\" name=\"token\" value=\""
                + escape(token) + "\"><button type=\"submit\">Pay " + amount(order) + "</button></form>"
                + "<a href=\"" + escape(returnLink(host, order, "Cancelled", "Payment cancelled", "Nothing was paid.")) + "\">Cancel</a></body></html>";
    }

    /** Takes the payment once: the order is paid, and a cart's classes are booked and leave the cart. */
    private String pay(String host, JSONObject order, String token) throws JSONException {
        if (order == null || !tokenOf(order, token) || !order.getString("status").equals("OPEN")) {
            return ending(host, order, "Failed", "Payment failed", "There is no such payment to make.");
        }
        order.put("status", "PAID").put("paidAt", Instant.now().toString());
        if (order.getString("kind").equals("cart")) {
            JSONObject member = backend.mfMember(order.getString("memberId"));
            for (int i = 0; i < order.getJSONArray("eventIds").length(); i++) {
                String eventId = order.getJSONArray("eventIds").getString(i);
                JSONObject entry = backend.reservationOf("mfCart", "eventId", eventId, member);
                if (entry != null) {
                    removeFromCart(member, entry.getString("id"));
                }
                book(member, eventId);
            }
            order.put("status", "SETTLED");
        }
        return ending(host, order, "Success", "Payment complete", "You paid " + amount(order) + " " + order.getString("currency") + ".");
    }

    private void book(JSONObject member, String eventId) throws JSONException {
        if (backend.reservationOf("mfReservations", "eventId", eventId, member) == null) {
            state.getJSONArray("mfReservations").put(new JSONObject().put("id", "r-" + backend.nextId++)
                    .put("eventId", eventId).put("memberId", member.getString("memberId")).put("status", "BOOKED"));
        }
    }

    /** The return link of the order with that status (its id the last segment), and the page that goes there. */
    private static String ending(String host, JSONObject order, String status, String title, String message) throws JSONException {
        String link = returnLink(host, order, status, title, message);
        return "<html><body><h1>" + escape(title) + "</h1><p>" + escape(message) + "</p><a href=\"" + escape(link) + "\">Continue</a>"
                + "<script>window.location.replace('" + link + "');</script></body></html>";
    }

    private static String returnLink(String host, JSONObject order, String status, String title, String message) throws JSONException {
        return host + "/pay/return/" + (order == null ? "none" : order.getString("id")) + "?status=" + status
                + "&title=" + URLEncoder.encode(title, StandardCharsets.UTF_8) + "&message=" + URLEncoder.encode(message, StandardCharsets.UTF_8);
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /**
     * POST transaction (the class detail, after its payment page): the order of the payment meta is
     * the member's and paid; the transaction is recorded and the order's class booked. The answer is
     * the payment's status: its title and message, and the detail reloads.
     */
    private Object transaction(JSONObject member, JSONObject body) throws JSONException {
        String orderId;
        try {
            orderId = new JSONObject(body.optString("paymentMeta", "{}")).optString("orderId");
        } catch (JSONException e) {
            orderId = "";
        }
        JSONObject order = BackendServer.findByKey(state.getJSONArray("mfOrders"), "id", orderId);
        if (order == null || !order.getString("memberId").equals(member.getString("memberId"))) {
            return new BackendServer.Reply(404, new JSONObject().put("title", "Not found").put("message", "There is no such payment."));
        }
        if (order.getString("status").equals("OPEN")) {
            return new BackendServer.Reply(400, new JSONObject().put("title", "Not paid").put("message", "This order has not been paid."));
        }
        JSONObject transaction = new JSONObject().put("id", "t-" + backend.nextId++).put("orderId", orderId)
                .put("memberId", member.getString("memberId")).put("eventId", body.optString("eventId"))
                .put("url", body.optString("url")).put("result", body.opt("result"));
        state.getJSONArray("mfTransactions").put(transaction);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < order.getJSONArray("eventIds").length(); i++) {
            String eventId = order.getJSONArray("eventIds").getString(i);
            book(member, eventId);
            names.append(names.length() == 0 ? "" : ", ")
                    .append(BackendServer.findByKey(state.getJSONArray("mfEvents"), "id", eventId).getString("name"));
        }
        order.put("status", "SETTLED");
        return new JSONObject().put("id", transaction.getString("id")).put("title", "Booked")
                .put("message", "You are booked on " + names + ".").put("reload", true).put("applink", "");
    }

    // ---- attendance and agreements ------------------------------------------------------------

    /** The member's attendance on a class they are booked on is recorded; the answer is the class with it. */
    private Object recordAttendance(JSONObject member, String eventId) throws JSONException {
        JSONObject event = BackendServer.findByKey(state.getJSONArray("mfEvents"), "id", eventId);
        JSONObject reservation = event == null ? null : backend.reservationOf("mfReservations", "eventId", eventId, member);
        if (reservation == null || !reservation.getString("status").equals("BOOKED")) {
            return new BackendServer.Reply(404, new JSONObject().put("title", "Not booked")
                    .put("message", event == null ? "There is no such class." : "You are not booked on " + event.getString("name") + "."));
        }
        if (!reservation.optBoolean("attended")) {
            reservation.put("attended", true).put("attendedAt", Instant.now().toString());
        }
        JSONObject view = backend.mfEventView(event, member);
        view.getJSONObject("reservation").put("reservationDetails", new JSONObject().put("reservationId", reservation.getString("id"))
                .put("eventId", eventId).put("userStatus", reservation.getString("status")).put("attended", true));
        return view;
    }

    /**
     * The member's renewing agreement stops renewing: it ends when its paid period does (its next
     * payment date), and has no next payment. The answer's status tells it is done.
     */
    private Object cancelAgreement(JSONObject member, String agreementId) throws JSONException {
        JSONArray agreements = state.getJSONArray("mfAgreements");
        for (int i = 0; i < agreements.length(); i++) {
            JSONObject agreement = agreements.getJSONObject(i);
            if (agreement.getString("memberId").equals(member.getString("memberId")) && agreement.optString("externalAgreementId").equals(agreementId)) {
                if (!agreement.optBoolean("isAutoRenewed")) {
                    return new BackendServer.Reply(400, new JSONObject().put("title", "Not renewed")
                            .put("message", agreement.getString("name") + " does not renew."));
                }
                agreement.put("isAutoRenewed", false).put("scheduledCancelingDate", agreement.opt("nextPaymentOn"));
                agreement.remove("nextPaymentOn");
                agreement.remove("nextPaymentDateDisplayString");
                agreement.remove("autoRenewPrice");
                return new JSONObject().put("status", true).put("agreement", agreement);
            }
        }
        return new BackendServer.Reply(404, new JSONObject().put("title", "Not found").put("message", "There is no such agreement."));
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
