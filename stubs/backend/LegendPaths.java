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
        if (member == null || parts.length < 3) {
            return null;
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
        JSONArray items = server.legendOrderView(order).getJSONArray("orderItem");
        double total = 0;
        for (int i = 0; i < items.length(); i++) {
            total += items.getJSONObject(i).getJSONObject("price").getDouble("price");
        }
        if (card == null || body.optString("securityCode").isEmpty() || Math.abs(body.optDouble("amount", -1) - total) > 0.0001) {
            return new BackendServer.Reply(400, BackendServer.legendError(null, "PaymentDeclined", "Payment declined",
                    "The card, its security code or the amount is not right."));
        }
        JSONArray reservations = server.state.getJSONArray("legendReservations");
        for (int i = 0; i < reservations.length(); i++) {
            JSONObject place = reservations.getJSONObject(i);
            if (place.getString("orderId").equals(orderId) && place.getString("status").equals("Reserved")) {
                place.put("status", "Booked");
            }
        }
        JSONArray debts = server.state.getJSONObject("legendDebts").optJSONArray(member.getString("memberId"));
        for (int i = 0; debts != null && i < order.getJSONArray("debts").length(); i++) {
            remove(debts, BackendServer.findByKey(debts, "identifier", order.getJSONArray("debts").getString(i)));
        }
        remove(orders, order);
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
        JSONObject type = BackendServer.findByKey(data.getJSONArray("ticketTypes"), "ticketTypeId", reservation.optString("ticketTypeId"));
        return new JSONObject().put("identifier", reservation.getString("id")).put("attendeeIdentifier", reservation.getString("memberId"))
                .put("contact", new JSONObject().put("identifier", reservation.getString("memberId")))
                .putOpt("ticket", type == null ? null : new JSONObject().put("id", type.getInt("ticketTypeId")).put("name", type.getString("name")))
                .put("reservationFor", reservedFor(reservation, null));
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
