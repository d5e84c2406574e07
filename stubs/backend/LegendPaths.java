// Stands in for more of the Legend booking back-end, beside BackendServer (which hands /legend/...
// here first): a free session's booking (POST sessions/{id}/reservations), its waiting list
// (POST sessions/{id}/waitinglist, DELETE sessions/{id}/waitinglist/{reservation}), cancelling a
// place (PATCH contacts/{id}/reservations/{reservation}), the member's guests (GET contacts/guests; they are
// also the contacts she books for, GET contacts/current/groupmembers),
// removing a cart item (DELETE orders/{id}/orderitems/{item}), the member's stored cards
// (GET contacts/current/paymentmethods) and paying an order with one (POST
// orders/{id}/payments/storedcard, orders/{id}/externalthreedspaymenturl), and what the session view
// carries (its offers, priced from legendPrices, its activity, the member's place), and what an
// order's item tells of its place (attendee, ticket type, session or court slot). Its own data,
// legend-data.json beside this file: the sessions' activities, the ticket types, the members' guests
// and stored cards; the court slots of an activity at a site (POST facility-uses, GET
// facility-uses/slots/{id}) and a slot into the order (POST orders/{id}/orderitems/facility-use).
// The cart's payments: a voucher of the member's on an item (POST|DELETE
// orders/{id}/orderitems/{item}/payments/vouchers), her credit on the order (POST|DELETE
// orders/{id}/payments/creditnote), confirming an order with nothing to pay (PATCH orders/{id}), the
// cart badge's count (GET orders/active/orderitems/count); a new card through a capture page (POST
// contacts/current/paymentmethodcapturelink, the page /legend/paymentmethodcapture/{token}), removing a
// card (DELETE contacts/current/paymentmethods/{id}); a guest's places (GET contacts/{guest}/reservations).
package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.OffsetDateTime;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class LegendPaths {
    private final BackendServer server;
    private final JSONObject data;

    LegendPaths(BackendServer server) {
        this.server = server;
        try (InputStream in = LegendPaths.class.getResourceAsStream("legend-data.json")) {
            data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    Object route(HttpExchange exchange, String rest, String[] parts, JSONObject body, JSONObject member) throws JSONException {
        String method = exchange.getRequestMethod();
        if (rest.equals("facility-uses")) {
            return facilityUses(body);
        }
        if (parts.length == 3 && rest.startsWith("facility-uses/slots/")) {
            JSONObject slot = slot(parts[2]);
            return slot == null ? notFound("There is no such slot.") : slot;
        }
        if (member != null && method.equals("GET") && rest.equals("contacts/guests")) {
            JSONArray guests = data.getJSONObject("guests").optJSONArray(member.getString("memberId"));
            return new JSONObject().put("data", guests == null ? new JSONArray() : guests);
        }
        if (member != null && method.equals("PATCH") && parts.length == 2 && parts[0].equals("orders")) {
            return confirm(parts[1], body, member);
        }
        if (member == null || parts.length < 3) {
            return null;
        }
        if (method.equals("GET") && rest.equals("orders/active/orderitems/count")) {
            // the cart badge: the items of the member's open order (none open: no items)
            JSONObject order = BackendServer.findByKey(server.state.getJSONArray("legendOrders"), "memberId", member.getString("memberId"));
            return new JSONObject().put("identifier", order == null ? "" : order.getString("identifier"))
                    .put("itemCount", order == null ? 0 : server.legendOrderView(order).getJSONArray("orderItem").length());
        }
        if ((method.equals("POST") || method.equals("DELETE")) && parts.length == 6 && parts[0].equals("orders")
                && parts[2].equals("orderitems") && rest.endsWith("/payments/vouchers")) {
            return voucher(method, parts[1], parts[3], body, member);
        }
        if ((method.equals("POST") || method.equals("DELETE")) && parts.length == 4 && parts[0].equals("orders")
                && rest.endsWith("/payments/creditnote")) {
            return creditNote(method, parts[1], member);
        }
        if (method.equals("POST") && rest.equals("contacts/current/paymentmethodcapturelink")) {
            // a one-time card capture page for the member, which sends them on to redirectUrl once the card is saved
            String token = "cap-" + server.nextId++;
            state("captures").put(token, new JSONObject().put("memberId", member.getString("memberId")).put("redirectUrl", body.optString("redirectUrl")));
            String scheme = exchange instanceof com.sun.net.httpserver.HttpsExchange ? "https://" : "http://";
            return new JSONObject().put("redirectUrl", scheme + exchange.getRequestHeaders().getFirst("Host") + "/legend/paymentmethodcapture/" + token);
        }
        if (method.equals("DELETE") && parts.length == 4 && rest.startsWith("contacts/current/paymentmethods/")) {
            JSONArray cards = data.getJSONObject("cards").optJSONArray(member.getString("memberId"));
            JSONObject card = cards == null ? null : BackendServer.findByKey(cards, "identifier", parts[3]);
            if (card == null) {
                return notFound("There is no such card.");
            }
            remove(cards, card);
            return new JSONObject().put("identifier", parts[3]);
        }
        if (method.equals("GET") && parts[0].equals("contacts") && parts[2].equals("reservations") && parts.length <= 4
                && !parts[1].equals(member.getString("memberId")) && mine(member, parts[1])) {
            return guestReservations(parts, body);
        }
        if (method.equals("POST") && parts.length == 4 && parts[0].equals("orders") && rest.endsWith("/orderitems/facility-use")) {
            // a court slot into the member's order
            JSONObject order = BackendServer.findByKey(server.state.getJSONArray("legendOrders"), "identifier", parts[1]);
            JSONObject slot = slot(body.optJSONObject("slot") == null ? "" : body.getJSONObject("slot").optString("identifier"));
            if (order == null || slot == null || !order.getString("memberId").equals(member.getString("memberId"))) {
                return notFound("There is no such order or slot.");
            }
            if (slot.getInt("remainingUses") <= 0) {
                return new BackendServer.Reply(409, BackendServer.legendError(null, "SlotFull", "Fully booked", "This slot is taken."));
            }
            String id = "lr-" + server.nextId++;
            server.state.getJSONArray("legendReservations").put(new JSONObject().put("id", id).put("sessionId", slot.getString("identifier"))
                    .put("memberId", member.getString("memberId")).put("status", "Reserved").put("orderId", parts[1]).put("ticketTypeId", ""));
            return new JSONObject().put("identifier", "oi-" + server.nextId++).put("orderedItem", new JSONObject().put("reservationIdentifier", id));
        }
        JSONArray reservations = server.state.getJSONArray("legendReservations");
        if (parts[0].equals("sessions") && (parts[2].equals("reservations") || parts[2].equals("waitinglist"))) {
            JSONObject session = BackendServer.findByKey(server.state.getJSONArray("legendSessions"), "identifier", parts[1]);
            if (session == null) {
                return notFound("There is no such session.");
            }
            if (method.equals("DELETE") && parts.length == 4) {
                // leaving the waiting list
                JSONObject place = BackendServer.findByKey(reservations, "id", parts[3]);
                if (place == null || !place.getString("memberId").equals(member.getString("memberId")) || !place.getString("status").equals("WaitingList")) {
                    return notFound("There is no such waiting-list place.");
                }
                remove(reservations, place);
                return new JSONObject().put("identifier", parts[3]);
            }
            if (held(parts[1], member, "") != null) {
                return new BackendServer.Reply(409, BackendServer.legendError(null, "AlreadyReserved", "Already booked", "You already have a place on this session."));
            }
            int placesLeft = session.getInt("maximumAttendeeCapacity") - server.legendTaken(parts[1]);
            String status = parts[2].equals("reservations") ? "Booked" : "WaitingList";
            if (status.equals("Booked") ? placesLeft <= 0 : placesLeft > 0
                    || server.countWith("legendReservations", "sessionId", parts[1], "WaitingList") >= session.optInt("maximumWaitingListCapacity")) {
                return new BackendServer.Reply(409, BackendServer.legendError(null, "SessionFull", "Fully booked", "There are no places left on this session."));
            }
            String id = "lr-" + server.nextId++;
            reservations.put(new JSONObject().put("id", id).put("sessionId", parts[1]).put("memberId", member.getString("memberId"))
                    .put("status", status).put("orderId", "o-" + server.nextId++).put("ticketTypeId", ""));
            return new JSONObject().put("identifier", id);
        }
        if (method.equals("PATCH") && parts.length == 4 && parts[0].equals("contacts") && parts[2].equals("reservations")) {
            // cancelling a place frees it
            JSONObject place = BackendServer.findByKey(reservations, "id", parts[3]);
            if (place == null || !mine(member, place.getString("memberId"))) {
                return notFound("There is no such reservation.");
            }
            if (body.optString("reservationStatus").equals("Cancelled")) {
                remove(reservations, place);
                place.put("status", "Cancelled");
            }
            return new JSONObject().put("identifier", parts[3]).put("reservationStatus", place.getString("status"));
        }
        if (method.equals("GET") && rest.equals("contacts/current/groupmembers")) {
            JSONArray contacts = data.getJSONObject("guests").optJSONArray(member.getString("memberId"));
            return new JSONObject().put("data", contacts == null ? new JSONArray() : contacts);
        }
        if (method.equals("GET") && rest.equals("contacts/current/paymentmethods")) {
            JSONArray cards = data.getJSONObject("cards").optJSONArray(member.getString("memberId"));
            return new JSONObject().put("data", cards == null ? new JSONArray() : cards);
        }
        if (method.equals("POST") && parts.length == 4 && parts[0].equals("orders")
                && (rest.endsWith("/payments/storedcard") || rest.endsWith("/externalthreedspaymenturl"))) {
            return pay(exchange, parts[1], body, member);
        }
        if (method.equals("DELETE") && parts.length == 4 && parts[0].equals("orders") && parts[2].equals("orderitems")) {
            JSONObject order = BackendServer.findByKey(server.state.getJSONArray("legendOrders"), "identifier", parts[1]);
            String itemId = parts[3].startsWith("oi-") ? parts[3].substring(3) : parts[3];
            JSONObject place = BackendServer.findByKey(reservations, "id", itemId);
            if (order == null || !order.getString("memberId").equals(member.getString("memberId"))) {
                return notFound("There is no such order.");
            }
            if (place != null && place.getString("orderId").equals(parts[1])) {
                remove(reservations, place);
                state("voucherUses").remove(parts[3]);
            } else if (!remove(order.getJSONArray("debts"), itemId)) {
                return notFound("There is no such item in the order.");
            }
            return new JSONObject().put("identifier", parts[3]);
        }
        return null;
    }

    /**
     * A payment of the member's open order with one of their stored cards (its security code given), of the
     * order's total: the payment is recorded (legendPayments), the order's places are confirmed (Booked) and
     * its charges settled; the order closes, so the next one opens a new cart. A 3-D Secure payment answers
     * the page to go to: here its return URL, as a card that needs no further check.
     */
    private Object pay(HttpExchange exchange, String orderId, JSONObject body, JSONObject member) throws JSONException {
        JSONArray orders = server.state.getJSONArray("legendOrders");
        JSONObject order = BackendServer.findByKey(orders, "identifier", orderId);
        JSONArray cards = data.getJSONObject("cards").optJSONArray(member.getString("memberId"));
        JSONObject card = cards == null ? null : BackendServer.findByKey(cards, "identifier", body.optString("identifier"));
        if (order == null || !order.getString("memberId").equals(member.getString("memberId"))) {
            return notFound("There is no such order.");
        }
        double total = total(order);
        if (card == null || body.optString("securityCode").isEmpty() || Math.abs(body.optDouble("amount", -1) - total) > 0.0001) {
            return new BackendServer.Reply(400, BackendServer.legendError(null, "PaymentDeclined", "Payment declined",
                    "The card, its security code or the amount is not right."));
        }
        close(order, member);
        String paymentId = "lp-" + server.nextId++;
        if (!server.state.has("legendPayments")) {
            server.state.put("legendPayments", new JSONArray());
        }
        server.state.getJSONArray("legendPayments").put(new JSONObject().put("identifier", paymentId).put("orderId", orderId)
                .put("memberId", member.getString("memberId")).put("card", card.getString("identifier")).put("amount", total));
        return exchange.getRequestURI().getPath().endsWith("/externalthreedspaymenturl")
                ? new JSONObject().put("identifier", paymentId).put("redirectUrl", body.optString("returnUrl"))
                : new JSONObject().put("identifier", paymentId);
    }

    /**
     * PATCH orders/{id} with orderStatus Active: an order with nothing to pay (free places, or its price covered by
     * vouchers and credit) is confirmed as a paid one is; one with something to pay gets HTTP 409.
     */
    private Object confirm(String orderId, JSONObject body, JSONObject member) throws JSONException {
        JSONObject order = BackendServer.findByKey(server.state.getJSONArray("legendOrders"), "identifier", orderId);
        if (order == null || !order.getString("memberId").equals(member.getString("memberId"))) {
            return notFound("There is no such order.");
        }
        if (!body.optString("orderStatus").equals("Active")) {
            return new BackendServer.Reply(400, BackendServer.legendError(null, "BadRequest", "Not changed", "Only an order's confirmation (orderStatus Active) is taken."));
        }
        if (total(order) > 0.0001) {
            return new BackendServer.Reply(409, BackendServer.legendError(null, "PaymentRequired", "Payment required", "This order has something to pay."));
        }
        close(order, member);
        return new JSONObject().put("identifier", orderId).put("orderStatus", "Active");
    }

    /** The order's total as its items are priced now (vouchers and credit taken off). */
    private double total(JSONObject order) throws JSONException {
        JSONArray items = server.legendOrderView(order).getJSONArray("orderItem");
        double total = 0;
        for (int i = 0; i < items.length(); i++) {
            total += items.getJSONObject(i).getJSONObject("price").getDouble("price");
        }
        return total;
    }

    /**
     * A paid or confirmed order closes: its places are confirmed (Booked), its charges settled, the vouchers it used
     * spent and the credit it used taken off the member's balance; the next /orders opens a new cart.
     */
    private void close(JSONObject order, JSONObject member) throws JSONException {
        String orderId = order.getString("identifier");
        String memberId = member.getString("memberId");
        JSONObject view = server.legendOrderView(order);
        JSONArray items = view.getJSONArray("orderItem");
        JSONArray vouchers = data.getJSONObject("vouchers").optJSONArray(memberId);
        for (int i = 0; i < items.length(); i++) {
            JSONArray used = items.getJSONObject(i).optJSONArray("payment");
            if (used != null && vouchers != null) {
                remove(vouchers, BackendServer.findByKey(vouchers, "identifier", used.getJSONObject(0).getString("identifier")));
            }
            state("voucherUses").remove(items.getJSONObject(i).getString("identifier"));
        }
        JSONArray credit = view.optJSONArray("payment");
        if (credit != null) {
            data.getJSONObject("credit").put(memberId, data.getJSONObject("credit").getDouble(memberId) - credit.getJSONObject(0).getDouble("amount"));
        }
        state("creditUses").remove(orderId);
        JSONArray reservations = server.state.getJSONArray("legendReservations");
        for (int i = 0; i < reservations.length(); i++) {
            JSONObject place = reservations.getJSONObject(i);
            if (place.getString("orderId").equals(orderId) && place.getString("status").equals("Reserved")) {
                place.put("status", "Booked");
            }
        }
        JSONArray debts = server.state.getJSONObject("legendDebts").optJSONArray(memberId);
        for (int i = 0; debts != null && i < order.getJSONArray("debts").length(); i++) {
            remove(debts, BackendServer.findByKey(debts, "identifier", order.getJSONArray("debts").getString(i)));
        }
        remove(server.state.getJSONArray("legendOrders"), order);
    }

    /**
     * POST orders/{id}/orderitems/{item}/payments/vouchers (identifier: one of the member's vouchers) takes the
     * voucher's value off the item's price; DELETE takes it off the item again. A voucher serves one item at a time.
     */
    private Object voucher(String method, String orderId, String itemId, JSONObject body, JSONObject member) throws JSONException {
        JSONObject order = BackendServer.findByKey(server.state.getJSONArray("legendOrders"), "identifier", orderId);
        JSONObject item = order == null || !order.getString("memberId").equals(member.getString("memberId")) ? null
                : BackendServer.findByKey(server.legendOrderView(order).getJSONArray("orderItem"), "identifier", itemId);
        if (item == null || item.getString("type").equals("BillingDebt")) {
            return notFound("There is no such item in the order.");
        }
        JSONObject uses = state("voucherUses");
        if (method.equals("DELETE")) {
            if (!uses.has(itemId)) {
                return notFound("No voucher is applied to this item.");
            }
            uses.remove(itemId);
            return new JSONObject().put("identifier", itemId);
        }
        JSONArray vouchers = data.getJSONObject("vouchers").optJSONArray(member.getString("memberId"));
        JSONObject voucher = vouchers == null ? null : BackendServer.findByKey(vouchers, "identifier", body.optString("identifier"));
        if (voucher == null) {
            return notFound("There is no such voucher.");
        }
        String usedOn = usedOn(voucher.getString("identifier"));
        if (uses.has(itemId) || usedOn != null && !usedOn.equals(itemId)) {
            return new BackendServer.Reply(409, BackendServer.legendError(null, "VoucherInUse", "Voucher not applied",
                    "This voucher is in use, or the item already has one."));
        }
        uses.put(itemId, voucher.getString("identifier"));
        return new JSONObject().put("identifier", voucher.getString("identifier")).put("itemType", "Voucher").put("name", voucher.getString("name"));
    }

    /** POST orders/{id}/payments/creditnote puts the member's credit towards the order; DELETE takes it off. */
    private Object creditNote(String method, String orderId, JSONObject member) throws JSONException {
        JSONObject order = BackendServer.findByKey(server.state.getJSONArray("legendOrders"), "identifier", orderId);
        if (order == null || !order.getString("memberId").equals(member.getString("memberId"))) {
            return notFound("There is no such order.");
        }
        JSONObject uses = state("creditUses");
        if (method.equals("DELETE")) {
            if (!uses.has(orderId)) {
                return notFound("No credit is applied to this order.");
            }
            uses.remove(orderId);
            return new JSONObject().put("identifier", orderId);
        }
        if (data.getJSONObject("credit").optDouble(member.getString("memberId"), 0) <= 0) {
            return new BackendServer.Reply(409, BackendServer.legendError(null, "NoCredit", "No credit", "You have no credit to use."));
        }
        uses.put(orderId, true);
        return new JSONObject().put("identifier", "cn-" + member.getString("memberId")).put("itemType", "CreditNote");
    }

    /**
     * The order view with its payments: each item's vouchers of the member it may take (paymentAvailable) and the one
     * it has (payment, its value taken off the price, originalPrice kept); the order's credit note (paymentAvailable,
     * the member's balance) and, when applied, the part of it used (payment), taken off the items' prices in turn.
     */
    JSONObject withPayments(JSONObject order, JSONObject view) throws JSONException {
        String memberId = order.getString("memberId");
        JSONArray vouchers = data.getJSONObject("vouchers").optJSONArray(memberId);
        JSONArray items = view.getJSONArray("orderItem");
        for (int i = 0; vouchers != null && i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            if (item.getString("type").equals("BillingDebt")) {
                continue;
            }
            JSONArray available = new JSONArray();
            for (int v = 0; v < vouchers.length(); v++) {
                JSONObject voucher = vouchers.getJSONObject(v);
                String usedOn = usedOn(voucher.getString("identifier"));
                if (usedOn == null || usedOn.equals(item.getString("identifier"))) {
                    available.put(new JSONObject().put("identifier", voucher.getString("identifier")).put("itemType", "Voucher")
                            .put("name", voucher.getString("name")).put("useableValue", voucher.getDouble("value")));
                }
            }
            item.put("paymentAvailable", available);
            JSONObject used = BackendServer.findByKey(vouchers, "identifier", state("voucherUses").optString(item.getString("identifier")));
            if (used != null) {
                JSONObject price = item.getJSONObject("price");
                double off = Math.min(price.getDouble("price"), used.getDouble("value"));
                price.put("originalPrice", price.getDouble("price")).put("price", price.getDouble("price") - off);
                item.put("payment", new JSONArray().put(new JSONObject().put("identifier", used.getString("identifier"))
                        .put("itemType", "Voucher").put("name", used.getString("name")).put("amount", off)));
            }
        }
        double balance = data.getJSONObject("credit").optDouble(memberId, 0);
        if (balance > 0) {
            JSONObject note = new JSONObject().put("identifier", "cn-" + memberId).put("itemType", "CreditNote").put("name", "Account credit");
            view.put("paymentAvailable", new JSONArray().put(new JSONObject(note.toString()).put("useableValue", balance)));
            if (state("creditUses").has(order.getString("identifier"))) {
                double left = balance;
                for (int i = 0; i < items.length(); i++) {
                    JSONObject price = items.getJSONObject(i).getJSONObject("price");
                    double off = Math.min(left, price.getDouble("price"));
                    price.put("originalPrice", price.optDouble("originalPrice", price.getDouble("price"))).put("price", price.getDouble("price") - off);
                    left -= off;
                }
                view.put("payment", new JSONArray().put(note.put("amount", balance - left)));
            }
        }
        return view;
    }

    /** The order item a voucher is applied to, or null. */
    private String usedOn(String voucherId) throws JSONException {
        JSONObject uses = state("voucherUses");
        for (java.util.Iterator<String> keys = uses.keys(); keys.hasNext(); ) {
            String itemId = keys.next();
            if (uses.getString(itemId).equals(voucherId)) {
                return itemId;
            }
        }
        return null;
    }

    /** GET contacts/{guest}/reservations[/{id}]: a guest's places (from startDateTime to endDateTime when given), as the member's own are listed. */
    private Object guestReservations(String[] parts, JSONObject body) throws JSONException {
        JSONObject guest = new JSONObject().put("memberId", parts[1]);
        JSONArray list = new JSONArray();
        JSONArray all = server.state.getJSONArray("legendReservations");
        for (int i = 0; i < all.length(); i++) {
            JSONObject reservation = all.getJSONObject(i);
            if (!reservation.getString("memberId").equals(parts[1]) || parts.length == 4 && !reservation.getString("id").equals(parts[3])) {
                continue;
            }
            JSONObject reservedFor = reservedFor(reservation, guest);
            if (reservedFor == null || between(new JSONArray().put(reservedFor), body.optString("startDateTime"), body.optString("endDateTime")).length() == 0) {
                continue;
            }
            list.put(new JSONObject().put("identifier", reservation.getString("id")).put("reservationStatus", reservation.getString("status"))
                    .put("activeOrderIdentifier", reservation.getString("orderId"))
                    .put("potentialAction", new JSONArray().put(reservation.getString("status").equals("WaitingList") ? "ShowRemoveFromWaitingList" : "ShowCancelBooking"))
                    .put("reservationFor", listed(reservation, reservedFor)));
        }
        if (parts.length == 4) {
            return list.length() == 0 ? notFound("There is no such reservation.") : list.getJSONObject(0);
        }
        return new JSONObject().put("data", list);
    }

    /** The card capture pages (/legend/paymentmethodcapture/{token}) are HTML, served beside the JSON paths. */
    void attach(com.sun.net.httpserver.HttpServer... servers) {
        for (com.sun.net.httpserver.HttpServer http : servers) {
            http.createContext("/legend/paymentmethodcapture/", this::capture);
        }
    }

    /**
     * GET: the capture page of a link, a form for the card (name, cardNumber, expiry MM/YY); POST: the card is checked
     * (a valid number, an expiry to come) and added to the member's stored cards, and the page sends the member on to
     * the link's redirectUrl. A link serves one card.
     */
    private void capture(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String token = path.substring(path.lastIndexOf('/') + 1);
        String page;
        try {
            JSONObject fields = BackendServer.parseBody(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            synchronized (server) {
                JSONObject link = state("captures").optJSONObject(token);
                if (link == null) {
                    page = "<html><body><h1>Link expired</h1><p>Ask for a new card page in the app.</p></body></html>";
                } else if (!exchange.getRequestMethod().equals("POST")) {
                    page = captureForm(token, null);
                } else {
                    String number = fields.optString("cardNumber").replaceAll("[ -]", "");
                    java.util.regex.Matcher expiry = java.util.regex.Pattern.compile("(\\d\\d)/(\\d\\d)").matcher(fields.optString("expiry").trim());
                    boolean current = expiry.matches() && Integer.parseInt(expiry.group(1)) >= 1 && Integer.parseInt(expiry.group(1)) <= 12
                            && !java.time.YearMonth.of(2000 + Integer.parseInt(expiry.group(2)), Integer.parseInt(expiry.group(1))).isBefore(java.time.YearMonth.now());
                    if (!number.matches("\\d{13,19}") || !luhn(number) || !current || fields.optString("name").isBlank()) {
                        page = captureForm(token, "Check the card's name, number and expiry.");
                    } else {
                        String memberId = link.getString("memberId");
                        if (!data.getJSONObject("cards").has(memberId)) {
                            data.getJSONObject("cards").put(memberId, new JSONArray());
                        }
                        data.getJSONObject("cards").getJSONArray(memberId).put(new JSONObject().put("identifier", "pm-" + server.nextId++)
                                .put("title", number.startsWith("4") ? "Visa" : number.startsWith("5") ? "Mastercard" : "Card")
                                .put("digits", number.substring(number.length() - 4)));
                        state("captures").remove(token);
                        String next = link.getString("redirectUrl").replace("\"", "&quot;");
                        page = "<html><head><meta http-equiv=\"refresh\" content=\"0;url=" + next + "\"></head><body><p>Card saved.</p>"
                                + "<a href=\"" + next + "\">Back to the app</a></body></html>";
                    }
                }
            }
        } catch (JSONException e) {
            page = "<html><body><h1>Card not saved</h1><p>The form could not be read.</p></body></html>";
        }
        BackendServer.sendPage(exchange, page);
    }

    private static String captureForm(String token, String error) {
        return "<html><body><h1>Add a card</h1>" + (error == null ? "" : "<p class=\"error\">" + error + "</p>")
                + "<form method=\"post\" action=\"/legend/paymentmethodcapture/" + token + "\">"
                + "<input name=\"name\" placeholder=\"Name on card\"><input name=\"cardNumber\" placeholder=\"Card number\">"
                + "<input name=\"expiry\" placeholder=\"MM/YY\"><button type=\"submit\">Save card</button></form></body></html>";
    }

    private static boolean luhn(String number) {
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            sum += i % 2 == 1 ? (digit * 2 > 9 ? digit * 2 - 9 : digit * 2) : digit;
        }
        return sum % 10 == 0;
    }

    /** A part of this back-end's own state (kept with its data): voucherUses (item: voucher), creditUses (order: true), captures (token: link). */
    private JSONObject state(String name) throws JSONException {
        if (!data.has(name)) {
            data.put(name, new JSONObject());
        }
        return data.getJSONObject(name);
    }

    /**
     * The hourly court slots (07:00 to 21:00 UTC) of the activity and site asked, from dateFrom to dateEnd, each with
     * the courts not yet reserved (legend-data.json's courts a site).
     */
    private JSONObject facilityUses(JSONObject body) throws JSONException {
        JSONArray activityIds = body.optJSONArray("activityIds");
        JSONArray locationIds = body.optJSONArray("locationIds");
        JSONArray items = new JSONArray();
        int total = 0; // the slots of the range (one page, pageNo of pageSize, is answered)
        if (activityIds != null && activityIds.length() > 0 && locationIds != null && locationIds.length() > 0) {
            Instant from = instant(body.getString("dateFrom"));
            Instant to = instant(body.getString("dateEnd"));
            JSONArray slots = new JSONArray();
            JSONObject first = null;
            int skip = (body.optInt("pageNo", 1) - 1) * body.optInt("pageSize", 100);
            for (Instant day = from.truncatedTo(java.time.temporal.ChronoUnit.DAYS); !day.isAfter(to); day = day.plus(java.time.Duration.ofDays(1))) {
                for (int hour = 7; hour < 21; hour++) {
                    Instant start = day.plus(java.time.Duration.ofHours(hour));
                    JSONObject slot = slot(activityIds.getString(0) + "." + locationIds.getString(0) + "."
                            + java.time.format.DateTimeFormatter.ofPattern("yyyyMMddHH").withZone(java.time.ZoneOffset.UTC).format(start));
                    if (slot != null && !start.isBefore(from) && !start.isAfter(to) && total++ >= skip
                            && slots.length() < body.optInt("pageSize", 100)) {
                        first = first == null ? slot : first;
                        slots.put(new JSONObject(slot.toString()).put("activity", JSONObject.NULL).put("location", JSONObject.NULL));
                    }
                }
            }
            if (first != null) {
                items.put(new JSONObject().put("activity", first.getJSONArray("activity")).put("location", first.getJSONObject("location")).put("slots", slots));
            }
        }
        return new JSONObject().put("items", items).put("totalRecords", total).put("currentPage", body.optInt("pageNo", 1));
    }

    /** A court slot by its identifier (activity.site.yyyyMMddHH): its hour, courts left and how it may be booked; null if none. */
    private JSONObject slot(String identifier) throws JSONException {
        String[] key = identifier.split("\\.");
        JSONObject activity = key.length == 3 ? BackendServer.findByKey(server.state.getJSONArray("legendActivities"), "identifier", key[0]) : null;
        JSONObject site = activity == null ? null : BackendServer.findByKey(activity.getJSONArray("locations"), "identifier", key[1]);
        if (site == null || !key[2].matches("\\d{10}")) {
            return null;
        }
        int courts = data.getInt("courts");
        int left = courts - server.legendTaken(identifier);
        String start = key[2].substring(0, 4) + "-" + key[2].substring(4, 6) + "-" + key[2].substring(6, 8) + "T" + key[2].substring(8) + ":00:00+0000";
        return new JSONObject().put("identifier", identifier).put("type", "ReservationForFacilityUseSlot").put("startDate", start)
                .put("duration", "PT1H").put("remainingUses", left).put("maximumUses", courts)
                .put("activity", new JSONArray().put(new JSONObject().put("identifier", key[0]).put("prefLabel", activity.getString("prefLabel"))))
                .put("location", site).put("potentialAction", new JSONArray().put(left > 0 ? "ShowBook" : "None"));
    }

    /** What a reservation is for: its session's view, or its court slot. */
    JSONObject reservedFor(JSONObject reservation, JSONObject member) throws JSONException {
        JSONObject session = BackendServer.findByKey(server.state.getJSONArray("legendSessions"), "identifier", reservation.getString("sessionId"));
        return session == null ? slot(reservation.getString("sessionId")) : server.legendSessionView(session, member);
    }

    /** An order's place as its item tells it: the attendee (contact), the ticket type if any, and the session or court slot it is for. */
    JSONObject orderedItem(JSONObject reservation) throws JSONException {
        return new JSONObject().put("identifier", reservation.getString("id")).put("attendeeIdentifier", reservation.getString("memberId"))
                .put("contact", new JSONObject().put("identifier", reservation.getString("memberId")))
                .putOpt("ticket", ticket(reservation))
                .put("reservationFor", reservedFor(reservation, null));
    }

    /**
     * A listed place's session or slot (null: none) with whom it is for (contact: the member or one of her contacts,
     * each a named contact, so no guest) and its ticket type, if any.
     */
    JSONObject listed(JSONObject reservation, JSONObject reservedFor) throws JSONException {
        return reservedFor == null ? null : reservedFor.putOpt("ticket", ticket(reservation))
                .put("contact", new JSONObject().put("identifier", reservation.getString("memberId")).put("isGuest", false));
    }

    /** The place's ticket type ({id, name}), or null for a place without one. */
    private JSONObject ticket(JSONObject reservation) throws JSONException {
        JSONObject type = BackendServer.findByKey(data.getJSONArray("ticketTypes"), "ticketTypeId", reservation.optString("ticketTypeId"));
        return type == null ? null : new JSONObject().put("id", type.getInt("ticketTypeId")).put("name", type.getString("name"));
    }

    /** Who a place is for: the member's guest that X-On-Behalf-Of names, else the member. */
    JSONObject attendee(HttpExchange exchange, JSONObject member) throws JSONException {
        String onBehalfOf = exchange.getRequestHeaders().getFirst("X-On-Behalf-Of");
        if (member == null || onBehalfOf == null || onBehalfOf.equals(member.getString("memberId"))) {
            return member;
        }
        JSONArray guests = data.getJSONObject("guests").optJSONArray(member.getString("memberId"));
        JSONObject guest = guests == null ? null : BackendServer.findByKey(guests, "identifier", onBehalfOf);
        return guest == null ? member : new JSONObject().put("memberId", onBehalfOf);
    }

    /** The attendee's place on the session with that ticket type ("" none). */
    JSONObject held(String sessionId, JSONObject attendee, String ticketTypeId) throws JSONException {
        JSONArray all = server.state.getJSONArray("legendReservations");
        for (int i = 0; i < all.length(); i++) {
            JSONObject place = all.getJSONObject(i);
            if (place.getString("sessionId").equals(sessionId) && place.getString("memberId").equals(attendee.getString("memberId"))
                    && place.optString("ticketTypeId").equals(ticketTypeId)) {
                return place;
            }
        }
        return null;
    }

    /** The session's offers: one a ticket type, at the session's price (legendPrices; a session not there is free: none). */
    JSONArray offers(String sessionId) throws JSONException {
        JSONArray offers = new JSONArray();
        if (!server.state.getJSONObject("legendPrices").has(sessionId)) {
            return offers;
        }
        JSONArray types = data.getJSONArray("ticketTypes");
        for (int i = 0; i < types.length(); i++) {
            JSONObject type = types.getJSONObject(i);
            offers.put(new JSONObject(type.toString()).put("identifier", sessionId + "-" + type.getInt("ticketTypeId"))
                    .put("price", server.state.getJSONObject("legendPrices").optDouble(sessionId, 0)).put("priceCurrency", "GBP"));
        }
        return offers;
    }

    /** The session view with its activity (legend-data.json). */
    JSONObject withActivity(JSONObject session) throws JSONException {
        JSONObject activity = data.getJSONObject("sessionActivities").optJSONObject(session.getString("identifier"));
        return activity == null ? session : session.put("activity", new JSONArray().put(activity));
    }

    /** The member's place as a session view tells it (onBehalfOf). */
    JSONObject placeView(JSONObject place) throws JSONException {
        String status = place.getString("status");
        String message = status.equals("Booked") ? "You have booked this session"
                : status.equals("Reserved") ? "You have reserved this session" : "You are on the waiting list";
        return new JSONObject().put("status", status).put("identifier", place.getString("id")).put("statusMessage", message)
                .put("activeOrderIdentifier", place.getString("orderId"));
    }

    /** The sessions that start from from to to (ISO date-times; either may be empty: no bound). */
    static JSONArray between(JSONArray sessions, String from, String to) throws JSONException {
        JSONArray found = new JSONArray();
        for (int i = 0; i < sessions.length(); i++) {
            Instant start = instant(sessions.getJSONObject(i).getString("startDate"));
            if ((from.isEmpty() || !start.isBefore(instant(from))) && (to.isEmpty() || !start.isAfter(instant(to)))) {
                found.put(sessions.getJSONObject(i));
            }
        }
        return found;
    }

    private static Instant instant(String text) {
        return OffsetDateTime.parse(text.replaceAll("([+-]\\d\\d)(\\d\\d)$", "$1:$2")).toInstant();
    }

    private boolean mine(JSONObject member, String attendeeId) throws JSONException {
        JSONArray guests = data.getJSONObject("guests").optJSONArray(member.getString("memberId"));
        return attendeeId.equals(member.getString("memberId")) || guests != null && BackendServer.findByKey(guests, "identifier", attendeeId) != null;
    }

    private static boolean remove(JSONArray list, Object item) throws JSONException {
        for (int i = 0; i < list.length(); i++) {
            if (list.get(i) == item || list.get(i).equals(item)) {
                list.remove(i);
                return true;
            }
        }
        return false;
    }

    private static BackendServer.Reply notFound(String message) throws JSONException {
        return new BackendServer.Reply(404, BackendServer.legendError(null, "NotFound", "Not found", message));
    }
}
