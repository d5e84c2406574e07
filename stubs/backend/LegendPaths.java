// Stands in for more of the Legend booking back-end, beside BackendServer (which hands /legend/...
// here first): a free session's booking (POST sessions/{id}/reservations), its waiting list
// (POST sessions/{id}/waitinglist, DELETE sessions/{id}/waitinglist/{reservation}), cancelling a
// place (PATCH contacts/{id}/reservations/{reservation}), the member's guests (GET contacts/guests),
// removing a cart item (DELETE orders/{id}/orderitems/{item}), and what the session view carries
// (its offers, priced from legendPrices, its activity, the member's place). Its own data,
// legend-data.json beside this file: the sessions' activities, the ticket types and the members'
// guests.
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
        if (member == null || parts.length < 3) {
            return null;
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
        if (method.equals("GET") && rest.equals("contacts/guests")) {
            JSONArray guests = data.getJSONObject("guests").optJSONArray(member.getString("memberId"));
            return new JSONObject().put("data", guests == null ? new JSONArray() : guests);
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
