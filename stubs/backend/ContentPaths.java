// Stands in for the content services the app reads, which can't be reached here: the video shop
// (the shop front bradalor/{id} and its tag filter bradalor/{id}/filter, a play list
// bradalor-widget/{id}, the live streams of a day bradalor-widget/{id}/livestreams, a tag's
// videos tag/{id}), the module screens (/proxy/mob/screen/{id}), the club's badges with the
// member's own progress (user/{id}/badgeConfig[/{id}]), the member's balance in each loyalty
// programme (user/{id}/loyaltyBalance, for BackendServer) and the rewards programme (rewards/{programId},
// rewards/{p}/rewardDetails/{id}, rewards/redeem/{id}, incentives/{programId},
// user/{id}/rewardHistory), the member's video library (user/userLibrary: the videos they viewed,
// finished and favoured, a play list each) and the home's dynamic tiles (POST dynamicTileData: each
// tile's values, from its data set: "latestNews", a news module's newest article by the device's
// time). Its data starts from content-data.json beside this file; the videos,
// the members and the points they earned are the back-end's (backend-data.json), the live streams
// the stream service's (graphql-data.json). BackendServer.route hands every path to it first.
package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Instant;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ContentPaths {
    /** Where the items' deep links point (the app reads their path alone). */
    private static final String LINKS = "https://shop.example/";

    private final JSONObject backend;
    private final JSONArray streams;
    private final JSONObject data;
    private int nextTransaction = 1;

    ContentPaths(JSONObject backend, JSONArray streams) throws IOException {
        this.backend = backend;
        this.streams = streams;
        try (InputStream in = ContentPaths.class.getResourceAsStream("content-data.json")) {
            data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /** The answer to a path of these services (a BackendServer.Reply for an error), or null for another path. */
    Object route(HttpExchange exchange, String path, JSONObject body) throws JSONException {
        String[] parts = path.substring(1).split("/");
        String member = exchange.getRequestHeaders().getFirst("userid");
        if (parts[0].equals("bradalor") && parts.length >= 2) {
            JSONObject shop = find(data.getJSONArray("bradalors"), "id", parts[1]);
            if (shop == null) {
                return notFound("There is no such shop.");
            }
            if (parts.length == 3 && parts[2].equals("filter")) {
                return new JSONObject().put("id", shop.getString("filterConfigId")).put("tagFilterConfigWidgets", data.getJSONArray("tagGroups"));
            }
            JSONArray widgets = new JSONArray();
            for (int i = 0; i < shop.getJSONArray("widgets").length(); i++) {
                JSONObject widget = widget(find(data.getJSONArray("widgets"), "id", shop.getJSONArray("widgets").getString(i)), null, null);
                widgets.put(widget.put("sections", new JSONArray().put(new JSONObject().put("items", widget.remove("items")))));
            }
            return new JSONObject().put("id", shop.getString("id")).put("config", shop.getJSONObject("config")).put("widgets", widgets);
        }
        if (parts[0].equals("bradalor-widget") && parts.length >= 2) {
            JSONObject widget = find(data.getJSONArray("widgets"), "id", parts[1]);
            if (widget == null) {
                return notFound("There is no such play list.");
            }
            return widget(widget, body.optString("startTime", null), body.optString("endTime", null));
        }
        if (path.equals("/user/userLibrary")) {
            return library(member);
        }
        if (path.equals("/dynamicTileData")) {
            return dynamicTiles(body);
        }
        if (parts[0].equals("tag") && parts.length == 2) {
            for (int g = 0; g < data.getJSONArray("tagGroups").length(); g++) {
                JSONObject group = data.getJSONArray("tagGroups").getJSONObject(g);
                JSONObject tag = find(group.getJSONArray("items"), "id", parts[1]);
                if (tag != null) {
                    return new JSONObject().put("tagId", tag.getString("id")).put("tagGroupId", group.getString("tagGroupId"))
                            .put("title", tag.getString("title")).put("items", videosTagged(tag.getString("id")));
                }
            }
            return notFound("There is no such tag.");
        }
        if (path.startsWith("/proxy/mob/screen/")) {
            JSONObject screen = find(data.getJSONArray("screens"), "screenId", parts[parts.length - 1]);
            return screen == null ? notFound("There is no such screen.") : screen;
        }
        if (parts[0].equals("user") && parts.length >= 3 && parts[2].equals("badgeConfig")) {
            JSONObject badges = badges(parts[1]);
            if (parts.length == 3) {
                return badges != null ? badges : new JSONObject().put("accountId", JSONObject.NULL).put("categories", new JSONArray());
            }
            JSONArray categories = badges == null ? new JSONArray() : badges.getJSONArray("categories");
            for (int i = 0; i < categories.length(); i++) {
                JSONObject badge = find(categories.getJSONObject(i).getJSONArray("badgeConfigs"), "id", parts[3]);
                if (badge != null) {
                    return badge;
                }
            }
            return notFound("There is no such badge.");
        }
        if (parts[0].equals("user") && parts.length == 3 && parts[2].equals("rewardHistory")) {
            JSONArray history = new JSONArray();
            JSONArray all = data.getJSONArray("rewardHistory");
            for (int i = all.length() - 1; i >= 0; i--) {
                if (all.getJSONObject(i).getString("memberId").equals(parts[1])
                        && (!body.has("programId") || all.getJSONObject(i).getString("programId").equals(body.getString("programId")))) {
                    history.put(all.getJSONObject(i));
                }
            }
            return new JSONObject().put("data", history);
        }
        if (parts[0].equals("incentives") && parts.length == 2) {
            return new JSONObject().put("data", byProgram(data.getJSONArray("incentives"), parts[1]));
        }
        if (parts[0].equals("rewards") && parts.length == 3 && parts[1].equals("redeem")) {
            return redeem(member, parts[2], body.optString("programId", null));
        }
        if (parts[0].equals("rewards") && parts.length == 4 && parts[2].equals("rewardDetails")) {
            JSONObject reward = find(byProgram(data.getJSONArray("rewards"), parts[1]), "id", parts[3]);
            if (reward == null) {
                return notFound("There is no such reward.");
            }
            int balance = balance(member, parts[1]) == null ? 0 : balance(member, parts[1]).getInt("walletBalance");
            return new JSONObject(reward.toString()).put("accountId", body.optString("accountId"))
                    .put("redeemable", balance >= reward.getJSONObject("outcome").getInt("value"))
                    .put("eligibilePoints", String.valueOf(balance));
        }
        if (parts[0].equals("rewards") && parts.length == 2) {
            return new JSONObject().put("data", byProgram(data.getJSONArray("rewards"), parts[1]));
        }
        return null;
    }

    /** The club's badges with the member's own progress on each ("badgeProgress"; none earned yet: none), null for one not a member. */
    private JSONObject badges(String memberId) throws JSONException {
        if (BackendServer.findByKey(backend.getJSONArray("members"), "memberId", memberId) == null) {
            return null;
        }
        JSONObject badges = new JSONObject(data.getJSONObject("badges").toString());
        JSONArray progress = data.getJSONArray("badgeProgress");
        JSONArray categories = badges.getJSONArray("categories");
        for (int c = 0; c < categories.length(); c++) {
            JSONArray configs = categories.getJSONObject(c).getJSONArray("badgeConfigs");
            for (int b = 0; b < configs.length(); b++) {
                for (int i = 0; i < progress.length(); i++) {
                    JSONObject mine = progress.getJSONObject(i);
                    if (mine.getString("memberId").equals(memberId) && mine.getString("badgeId").equals(configs.getJSONObject(b).getString("id"))) {
                        for (java.util.Iterator<String> keys = mine.keys(); keys.hasNext(); ) {
                            String key = keys.next();
                            if (!key.equals("memberId") && !key.equals("badgeId")) {
                                configs.getJSONObject(b).put(key, mine.get(key));
                            }
                        }
                    }
                }
            }
        }
        return badges;
    }

    /** Redeems a reward: its points come off the member's balance, and the history shows it. */
    private Object redeem(String memberId, String rewardId, String programId) throws JSONException {
        JSONObject reward = find(data.getJSONArray("rewards"), "id", rewardId);
        if (reward == null || (programId != null && !programId.equals(reward.getString("programId")))) {
            return notFound("There is no such reward.");
        }
        JSONObject balance = balance(memberId, reward.getString("programId"));
        int cost = reward.getJSONObject("outcome").getInt("value");
        if (balance == null || balance.getInt("walletBalance") < cost) {
            return new BackendServer.Reply(400, new JSONObject().put("code", "InsufficientBalance")
                    .put("message", "You don't have enough points for this reward."));
        }
        balance.put("walletBalance", balance.getInt("walletBalance") - cost);
        data.getJSONArray("rewardHistory").put(new JSONObject().put("memberId", memberId).put("programId", reward.getString("programId"))
                .put("title", reward.getString("name")).put("detail", "Reward redeemed").put("date", Instant.now().toString())
                .put("outcome", new JSONObject().put("value", cost).put("action", "DEBIT")));
        return new JSONObject().put("rewardId", rewardId).put("transactionId", "tx-" + nextTransaction++)
                .put("loyaltyBalance", new JSONObject().put("programId", reward.getString("programId"))
                        .put("currencySName", balance.getString("rewardUnit")).put("currencyPName", balance.getString("rewardUnitPlural"))
                        .put("value", balance.getInt("walletBalance")));
    }

    /**
     * A play list as its screens read it: its header and items (its videos, its tag group's tags,
     * or the live streams on during the startTime..endTime window, all of them without one).
     */
    private JSONObject widget(JSONObject widget, String startTime, String endTime) throws JSONException {
        JSONArray items = new JSONArray();
        if (widget.has("videoIds")) {
            for (int i = 0; i < widget.getJSONArray("videoIds").length(); i++) {
                items.put(videoItem(find(backend.getJSONArray("videos"), "id", widget.getJSONArray("videoIds").getString(i))));
            }
        } else if (widget.has("tagGroupId")) {
            JSONArray tags = find(data.getJSONArray("tagGroups"), "tagGroupId", widget.getString("tagGroupId")).getJSONArray("items");
            for (int i = 0; i < tags.length(); i++) {
                items.put(new JSONObject().put("id", tags.getJSONObject(i).getString("id")).put("title", tags.getJSONObject(i).getString("title"))
                        .put("link", LINKS + "tag/" + tags.getJSONObject(i).getString("id")));
            }
        } else {
            // A live stream is on now: it shows in a window holding now.
            Instant now = Instant.now();
            for (int i = 0; i < streams.length(); i++) {
                JSONObject stream = streams.getJSONObject(i);
                if (stream.getString("status").equals("LIVE") && (startTime == null || !Instant.parse(startTime).isAfter(now))
                        && (endTime == null || !Instant.parse(endTime).isBefore(now))) {
                    items.put(new JSONObject().put("id", stream.getString("id")).put("title", stream.getString("title"))
                            .put("subtitle", stream.getString("subTitle")).put("imageUrl", stream.getString("posterImage"))
                            .put("link", LINKS + "video/" + stream.getString("id")));
                }
            }
        }
        return new JSONObject().put("id", widget.getString("id")).put("title", widget.getString("title"))
                .put("subtitle", widget.optString("subtitle", null)).put("layout", widget.getString("layout"))
                .put("actionText", "View all").put("items", items);
    }

    /** The member's library: a play list each of the videos they viewed, finished and favoured (most recent first), those with videos. */
    private Object library(String memberId) throws JSONException {
        if (BackendServer.findByKey(backend.getJSONArray("members"), "memberId", memberId) == null) {
            return new BackendServer.Reply(401, new JSONObject().put("title", "Sign in").put("message", "Sign in to see your library."));
        }
        JSONArray widgets = new JSONArray();
        String[][] lists = {{"videoViews", "Recently viewed"}, {"completed", "Completed workouts"}, {"videoFavourites", "Favourites"}};
        for (String[] list : lists) {
            JSONArray entries = backend.getJSONArray(list[0].equals("completed") ? "videoViews" : list[0]);
            JSONArray items = new JSONArray();
            for (int i = entries.length() - 1; i >= 0; i--) {
                JSONObject entry = entries.getJSONObject(i);
                if (entry.getString("memberId").equals(memberId) && (!list[0].equals("completed") || entry.optBoolean("completed"))) {
                    items.put(videoItem(find(backend.getJSONArray("videos"), "id", entry.getString("videoId"))));
                }
            }
            if (items.length() > 0) {
                widgets.put(new JSONObject().put("id", "library-" + list[0]).put("title", list[1]).put("layout", "video_slider_manual")
                        .put("sections", new JSONArray().put(new JSONObject().put("items", items))));
            }
        }
        return new JSONObject().put("widgets", widgets);
    }

    /**
     * The values of each dynamic tile of the body (keyed by tile id): a "latestNews" tile gets the
     * title of its news module's (params.moduleId) newest article published by params.deviceTime
     * (now without one); a tile of another data set gets nothing, so it
     * shows its fallback.
     */
    private JSONObject dynamicTiles(JSONObject body) throws JSONException {
        JSONObject answer = new JSONObject();
        for (java.util.Iterator<String> tiles = body.keys(); tiles.hasNext(); ) {
            String tileId = tiles.next();
            JSONObject tile = body.optJSONObject(tileId);
            JSONObject values = new JSONObject();
            if (tile != null && "latestNews".equals(tile.optString("dataSet"))) {
                JSONObject params = tile.optJSONObject("params") == null ? new JSONObject() : tile.getJSONObject("params");
                // the device's time, as the app writes it (in UTC, marked Z)
                Instant now = params.has("deviceTime") ? Instant.parse(params.getString("deviceTime")) : Instant.now();
                JSONArray news = backend.getJSONArray("news");
                JSONObject newest = null;
                for (int i = 0; i < news.length(); i++) {
                    JSONObject article = news.getJSONObject(i);
                    if (article.getLong("moduleId") == params.optLong("moduleId") && !Instant.parse(article.getString("publishOn")).isAfter(now)) {
                        if (newest == null || article.getString("publishOn").compareTo(newest.getString("publishOn")) > 0) {
                            newest = article;
                        }
                    }
                }
                if (newest != null) {
                    values.put("headline", newest.getString("title"));
                }
            }
            answer.put(tileId, values);
        }
        return answer;
    }

    private JSONArray videosTagged(String tagId) throws JSONException {
        JSONArray videos = backend.getJSONArray("videos");
        JSONArray tagged = new JSONArray();
        for (int i = 0; i < videos.length(); i++) {
            if (videos.getJSONObject(i).getJSONArray("tags").toString().contains("\"" + tagId + "\"")) {
                tagged.put(videoItem(videos.getJSONObject(i)));
            }
        }
        return tagged;
    }

    private static JSONObject videoItem(JSONObject video) throws JSONException {
        return new JSONObject(video.toString()).put("link", LINKS + "playlistitem/" + video.getString("id"));
    }

    /**
     * The member's balance in each loyalty programme (content-data.json's "loyaltyProgrammes"): the
     * back-end's where the member earned points, else none earned, zero points.
     */
    JSONArray balances(String memberId) throws JSONException {
        JSONArray programmes = data.getJSONArray("loyaltyProgrammes");
        JSONArray mine = new JSONArray();
        for (int i = 0; i < programmes.length(); i++) {
            JSONObject programme = programmes.getJSONObject(i);
            JSONObject balance = balance(memberId, programme.getString("programId"));
            mine.put(balance != null ? balance : new JSONObject(programme.toString()).put("memberId", memberId).put("walletBalance", 0)
                    .put("userImage", ""));
        }
        return mine;
    }

    private JSONObject balance(String memberId, String programId) throws JSONException {
        JSONArray balances = backend.getJSONArray("loyaltyBalances");
        for (int i = 0; i < balances.length(); i++) {
            JSONObject balance = balances.getJSONObject(i);
            if (balance.getString("memberId").equals(memberId) && balance.getString("programId").equals(programId)) {
                return balance;
            }
        }
        return null;
    }

    private static JSONArray byProgram(JSONArray all, String programId) throws JSONException {
        JSONArray mine = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("programId").equals(programId)) {
                mine.put(all.getJSONObject(i));
            }
        }
        return mine;
    }

    private static JSONObject find(JSONArray items, String key, String value) throws JSONException {
        for (int i = 0; i < items.length(); i++) {
            if (items.getJSONObject(i).optString(key).equals(value)) {
                return items.getJSONObject(i);
            }
        }
        return null;
    }

    private static BackendServer.Reply notFound(String message) throws JSONException {
        return new BackendServer.Reply(404, new JSONObject().put("title", "Not found").put("message", message));
    }
}
