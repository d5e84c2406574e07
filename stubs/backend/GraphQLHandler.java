// Stands in for the messaging and live-comment services, which can't be reached here: the
// GraphQL endpoint (POST /graphql, {query, variables}; the app config's aws.appSync.url) answers
// by the operation the query document names, and the serverless API's conversation paths
// (/conversations/user/{id}, /updateUserConversationOnEdit, /syncConversationDetails,
// /getPaginatedUserConversations) list a member's conversations with their newest messages,
// /getPaginatedConversationMessages the older messages of one conversation a page at a time, and
// /streams/{id}/info tells a live stream's or a video's (the back-end's videos) player settings. All answer
// from one state, which starts from graphql-data.json beside this file: a read message or a reset
// unread count shows in the next list, a comment in the next comment list.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GraphQLHandler implements HttpHandler {
    /** Conversations a list answers at most. */
    private static final int PAGE = 20;
    /** Messages of a conversation a list or a page of older messages answers at most. */
    private static final int MESSAGES = 10;
    private static final Pattern OPERATION = Pattern.compile("^\\s*(?:query|mutation)\\s+(\\w+)");

    private final JSONObject state;
    /** The back-end's state: its videos and the members' favourites. */
    private final JSONObject backend;
    private int nextId = 100;

    public GraphQLHandler(JSONObject backend) throws IOException {
        this.backend = backend;
        try (InputStream in = GraphQLHandler.class.getResourceAsStream("graphql-data.json")) {
            state = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /** The live streams, as the shop's live stream lists show them. */
    JSONArray streams() throws JSONException {
        return state.getJSONArray("streams");
    }

    /** Serves the GraphQL endpoint and the conversation paths on each server, from this one state. */
    public void attach(HttpServer... servers) {
        for (HttpServer server : servers) {
            for (String path : new String[] {"/graphql", "/conversations/user/", "/updateUserConversationOnEdit",
                    "/syncConversationDetails", "/getPaginatedUserConversations", "/getPaginatedConversationMessages", "/streams/"}) {
                server.createContext(path, this);
            }
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String raw = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        int status = 200;
        JSONObject answer;
        try {
            JSONObject body = raw.isEmpty() ? new JSONObject() : new JSONObject(raw);
            synchronized (this) {
                if (path.equals("/graphql")) {
                    // The operation's data, or the errors it ended with.
                    JSONObject data = graphql(body);
                    answer = data.has("errors") ? data : new JSONObject().put("data", data);
                } else if (path.startsWith("/streams/")) {
                    answer = streamInfo(exchange, path);
                    if (answer == null) {
                        status = 404;
                        answer = new JSONObject().put("title", "Not found").put("message", "There is no such video.");
                    }
                } else {
                    answer = conversations(path, body);
                }
            }
        } catch (JSONException e) {
            status = 400;
            answer = new JSONObject();
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private JSONObject graphql(JSONObject body) throws JSONException {
        Matcher name = OPERATION.matcher(body.optString("query"));
        String operation = name.find() ? name.group(1) : "";
        JSONObject vars = body.optJSONObject("variables") == null ? new JSONObject() : body.getJSONObject("variables");
        JSONObject data = new JSONObject();
        switch (operation) {
            case "ListAllItemComments": {
                JSONArray comments = new JSONArray();
                JSONArray all = state.getJSONArray("itemComments");
                for (int i = 0; i < all.length(); i++) {
                    if (all.getJSONObject(i).getString("itemId").equals(vars.getString("itemId"))) {
                        comments.put(all.getJSONObject(i));
                    }
                }
                return data.put("listAllItemComments", comments);
            }
            case "AddItemComment": {
                JSONObject input = vars.getJSONObject("input");
                JSONObject comment = new JSONObject().put("__typename", "ItemComment").put("commentId", "cm-" + nextId++)
                        .put("clientId", input.opt("clientId")).put("itemId", input.getString("itemId"))
                        .put("userId", input.getString("userId")).put("content", input.getString("content"))
                        .put("userName", state.getJSONObject("userNames").optString(input.getString("userId"), null))
                        .put("createdAt", now());
                state.getJSONArray("itemComments").put(comment);
                return data.put("addItemComment", comment);
            }
            case "UpdateReactionCount": {
                JSONObject input = vars.getJSONObject("input");
                JSONObject counts = state.getJSONObject("reactionCounts");
                if (!counts.has(input.getString("itemId"))) {
                    counts.put(input.getString("itemId"), new JSONObject());
                }
                JSONObject item = counts.getJSONObject(input.getString("itemId"));
                item.put(input.getString("key"), item.optInt(input.getString("key")) + 1);
                return data.put("updateReactionCount", new JSONObject(input.toString()).put("__typename", "ReactionCount")
                        .put("count", item.getInt(input.getString("key"))));
            }
            case "UpdateUnreadCount": {
                JSONObject conversation = userConversation(vars.getString("conversationRef"), vars.getString("userId"));
                if (conversation == null) {
                    return error("No conversation " + vars.getString("conversationRef") + " of " + vars.getString("userId"));
                }
                conversation.put("unread", 0);
                return data.put("updateUnreadCount", new JSONObject().put("__typename", "UserConversation")
                        .put("conversationRef", vars.getString("conversationRef")).put("userId", vars.getString("userId"))
                        .put("unreadCount", 0));
            }
            case "UpdateConversationNotificationStatus": {
                JSONObject conversation = userConversation(vars.getString("conversationId"), vars.getString("userId"));
                if (conversation == null) {
                    return error("No conversation " + vars.getString("conversationId") + " of " + vars.getString("userId"));
                }
                conversation.put("notification", vars.getBoolean("status"));
                return data.put("updateConversationNotificationStatus", new JSONObject().put("__typename", "UserConversation")
                        .put("conversationId", vars.getString("conversationId")).put("userId", vars.getString("userId"))
                        .put("status", vars.getBoolean("status")));
            }
            case "UpdateReceivedAndReadTimeInMessage": {
                JSONArray messages = state.getJSONArray("messages");
                for (int i = 0; i < messages.length(); i++) {
                    JSONObject message = messages.getJSONObject(i);
                    if (message.getString("id").equals(vars.getString("id"))) {
                        message.put("receivedTime", vars.opt("receivedTime")).put("readTime", vars.opt("readTime"));
                        return data.put("updateReceivedAndReadTimeInMessage", new JSONObject().put("__typename", "Message")
                                .put("id", message.getString("id")));
                    }
                }
                return error("No message " + vars.getString("id"));
            }
            default:
                return error("Unknown operation " + operation);
        }
    }

    /** The server time stamp of now, to the millisecond, as the app reads it. */
    private static String now() {
        return Instant.now().truncatedTo(java.time.temporal.ChronoUnit.MILLIS).toString();
    }

    private static JSONObject error(String message) throws JSONException {
        return new JSONObject().put("data", JSONObject.NULL)
                .put("errors", new JSONArray().put(new JSONObject().put("message", message)));
    }

    private JSONObject userConversation(String conversationId, String userId) throws JSONException {
        JSONArray all = state.getJSONArray("userConversations");
        for (int i = 0; i < all.length(); i++) {
            JSONObject conversation = all.getJSONObject(i);
            if (conversation.getString("conversationId").equals(conversationId) && conversation.getString("userId").equals(userId)) {
                return conversation;
            }
        }
        return null;
    }

    /**
     * A stream's info (GET /streams/{id}/info): a live stream's, its reactions with their counts,
     * or a video's of the back-end (on demand, with the member's favourite, the "userid" header);
     * their addresses on this server. An unknown id answers 404.
     */
    private JSONObject streamInfo(HttpExchange exchange, String path) throws JSONException {
        String id = path.substring("/streams/".length(), Math.max(path.length() - "/info".length(), "/streams/".length()));
        String host = (exchange instanceof com.sun.net.httpserver.HttpsExchange ? "https://" : "http://")
                + exchange.getRequestHeaders().getFirst("Host");
        JSONArray streams = streams();
        for (int i = 0; i < streams.length(); i++) {
            JSONObject stream = new JSONObject(streams.getJSONObject(i).toString());
            if (stream.getString("id").equals(id)) {
                stream.put("hlsUrl", host + stream.getString("hlsUrl")).put("posterImage", host + stream.getString("posterImage"));
                JSONArray reactions = stream.getJSONArray("reactions");
                for (int r = 0; r < reactions.length(); r++) {
                    JSONObject reaction = reactions.getJSONObject(r);
                    JSONObject counts = state.getJSONObject("reactionCounts").optJSONObject(id);
                    reaction.put("count", counts == null ? 0 : counts.optInt(reaction.getString("key")))
                            .put("url", host + reaction.getString("url"));
                }
                return stream;
            }
        }
        JSONArray videos = backend.getJSONArray("videos");
        for (int i = 0; i < videos.length(); i++) {
            JSONObject video = videos.getJSONObject(i);
            if (video.getString("id").equals(id)) {
                String[] minutes = video.getString("duration").split(":");
                boolean favourite = false;
                JSONArray favourites = backend.getJSONArray("videoFavourites");
                for (int f = 0; f < favourites.length(); f++) {
                    favourite |= favourites.getJSONObject(f).getString("videoId").equals(id)
                            && favourites.getJSONObject(f).getString("memberId").equals(exchange.getRequestHeaders().getFirst("userid"));
                }
                return new JSONObject().put("id", id).put("name", id).put("title", video.getString("title"))
                        .put("subTitle", video.getString("subtitle")).put("type", "VOD").put("isFavorite", favourite)
                        .put("duration", (Integer.parseInt(minutes[0]) * 60 + Integer.parseInt(minutes[1])) * 1000)
                        .put("posterImage", host + video.getString("imageUrl")).put("hlsUrl", host + video.getString("videoUrl"))
                        .put("licence", "video-" + id);
            }
        }
        return null;
    }

    /** The serverless conversation paths; the member is the body's userId (or the path's). */
    private JSONObject conversations(String path, JSONObject body) throws JSONException {
        if (path.startsWith("/conversations/user/")) {
            // The member's conversations exist already: nothing is missing to create.
            return new JSONObject().put("success", true);
        }
        if (path.equals("/updateUserConversationOnEdit")) {
            return new JSONObject().put("updatedSyncTime", now());
        }
        if (path.equals("/getPaginatedConversationMessages")) {
            // The page of the member's messages in the conversation sent last before createdTime
            // (the oldest the member has), oldest of them first.
            java.util.List<JSONObject> older = new java.util.ArrayList<>();
            for (JSONObject message : messagesTo(body.getString("userId"), body.optString("conversationId"))) {
                if (older.size() < MESSAGES && message.getString("createdTime").compareTo(body.optString("createdTime")) < 0) {
                    older.add(0, message);
                }
            }
            return new JSONObject().put("data", new JSONArray(older));
        }
        // The member's conversations, newest message first, each with its messages to the member,
        // a page at a time: the sync answers the first page, getPaginatedUserConversations the
        // page after the conversation it names (the first page being the sync's).
        String userId = body.getString("userId");
        java.util.List<JSONObject> mine = new java.util.ArrayList<>();
        for (JSONObject conversation : newestFirst(state.getJSONArray("userConversations"))) {
            if (conversation.getString("userId").equals(userId)) {
                mine.add(conversation);
            }
        }
        int from = 0;
        if (path.equals("/getPaginatedUserConversations")) {
            from = PAGE;
            for (int i = 0; i < mine.size(); i++) {
                if (mine.get(i).getString("conversationId").equals(body.optString("conversationId"))) {
                    from = Math.max(i + 1, PAGE);
                }
            }
        }
        JSONArray listed = new JSONArray();
        for (JSONObject conversation : mine.subList(Math.min(from, mine.size()), Math.min(from + PAGE, mine.size()))) {
            // its newest messages, oldest of them first
            java.util.List<JSONObject> newest = messagesTo(userId, conversation.getString("conversationId"));
            newest = newest.subList(0, Math.min(MESSAGES, newest.size()));
            java.util.Collections.reverse(newest);
            listed.put(new JSONObject(conversation.toString()).put("messages", new JSONArray(newest)));
        }
        return new JSONObject().put("userConversations", listed).put("nextToken", JSONObject.NULL);
    }

    /** The messages of the conversation to the member, newest first. */
    private java.util.List<JSONObject> messagesTo(String userId, String conversationId) throws JSONException {
        java.util.List<JSONObject> found = new java.util.ArrayList<>();
        JSONArray messages = state.getJSONArray("messages");
        for (int i = 0; i < messages.length(); i++) {
            JSONObject message = messages.getJSONObject(i);
            if (message.getString("conversationId").equals(conversationId) && message.getString("to").equals(userId)) {
                found.add(message);
            }
        }
        found.sort((a, b) -> b.optString("createdTime").compareTo(a.optString("createdTime")));
        return found;
    }

    private static java.util.List<JSONObject> newestFirst(JSONArray all) throws JSONException {
        java.util.List<JSONObject> sorted = new java.util.ArrayList<>();
        for (int i = 0; i < all.length(); i++) {
            sorted.add(all.getJSONObject(i));
        }
        sorted.sort((a, b) -> b.optString("lastMessageAt").compareTo(a.optString("lastMessageAt")));
        return sorted;
    }
}
