// Stands in for the app back-end's paths behind the web modules, their sign-in providers and the
// in-app purchase page, which can't be reached here: the club's GS settings
// (/proxy/gsSettings/config), a web module's script and style to inject (/inject/{name}), a
// member's provider token (POST partner/token, GET sso/token), a subscription the purchase page
// creates (POST subscription: it stays pending, billing never pays), the installation's language
// (PATCH appInstallation/{id}) and the member's licence-code link (POST user/code/{code}, refused
// as the licence server refuses). The identity providers are
// those whose settings ClubContentPaths serves (club-content-data.json), the injected files come
// from webmodule-data.json beside this file; members, installations and what is issued live in the
// back-end's state (backend-data.json). BackendServer.route hands every path to it first.
package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class WebModulePaths {
    private final JSONObject state;
    private final JSONArray providers;
    private final JSONObject injections;
    private int nextId = 1;

    WebModulePaths(JSONObject state) throws IOException {
        this.state = state;
        try (InputStream in = WebModulePaths.class.getResourceAsStream("club-content-data.json");
                InputStream files = WebModulePaths.class.getResourceAsStream("webmodule-data.json")) {
            providers = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("identityProviders");
            injections = new JSONObject(new String(files.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("injections");
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /** The answer for a path of these services, or null for any other path. */
    Object route(HttpExchange exchange, String path, JSONObject body) throws JSONException {
        String method = exchange.getRequestMethod();
        if (path.startsWith("/inject/")) {
            // the text itself, not JSON: the web screen injects it into its pages as it is
            String text = injections.optString(path.substring("/inject/".length()), null);
            return text == null ? new BackendServer.Reply(404, new JSONObject().put("error", "There is no such file.")) : text;
        }
        if (path.equals("/proxy/gsSettings/config")) {
            // the club's GS provider: the provider of type 1
            for (int i = 0; i < providers.length(); i++) {
                if (providers.getJSONObject(i).getInt("identityProviderTypeId") == 1) {
                    return new JSONObject().put("data", new JSONObject().put("identityProviderId",
                            providers.getJSONObject(i).getInt("identityProviderId")));
                }
            }
            return new BackendServer.Reply(404, new JSONObject().put("error", "The club has no GS provider."));
        }
        if (path.equals("/partner/token") || path.equals("/sso/token")) {
            JSONObject member = member(exchange.getRequestHeaders().getFirst("userid"));
            String providerId = body.optString("providerId");
            if (member == null || provider(providerId) == null) {
                return new BackendServer.Reply(404, new JSONObject().put("code", "NotFound")
                        .put("message", member == null ? "There is no such user." : "There is no such identity provider."));
            }
            String token = "pt-" + providerId + "-" + member.getString("memberId") + "-" + nextId++;
            list("providerTokens").put(new JSONObject().put("token", token).put("providerId", providerId)
                    .put("memberId", member.getString("memberId")));
            JSONObject answer = new JSONObject().put("token", token);
            return path.equals("/sso/token") ? new JSONObject().put("body", answer) : answer;
        }
        if (path.equals("/subscription") && method.equals("POST")) {
            JSONObject member = member(body.optString("userId", exchange.getRequestHeaders().getFirst("userid")));
            if (member == null || body.optString("productId").isEmpty()) {
                return new BackendServer.Reply(400, new JSONObject().put("code", "BadRequest")
                        .put("message", member == null ? "There is no such user." : "A product is needed."));
            }
            // created pending: only a store transaction would make it paid, and billing never pays here
            JSONObject subscription = new JSONObject().put("id", "sub-" + nextId++).put("status", "pending")
                    .put("provider", body.optString("provider")).put("methodId", body.optString("methodId"))
                    .put("productId", body.getString("productId")).put("userId", member.getString("memberId"));
            list("subscriptions").put(subscription);
            return subscription;
        }
        if (path.startsWith("/appInstallation/") && method.equals("PATCH")) {
            JSONArray installations = list("appInstallations");
            for (int i = 0; i < installations.length(); i++) {
                JSONObject installation = installations.getJSONObject(i);
                if (installation.getString("id").equals(path.substring("/appInstallation/".length()))) {
                    for (java.util.Iterator<String> keys = body.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        installation.put(key, body.get(key));
                    }
                    return installation;
                }
            }
            return new BackendServer.Reply(404, new JSONObject().put("code", "NotFound").put("message", "There is no such installation."));
        }
        if (path.startsWith("/user/code/")) {
            // a licence code is never accepted, as at the licence paths
            return new BackendServer.Reply(400, new JSONObject().put("code", "LicenceRefused").put("message", "This licence can't be granted."));
        }
        return null;
    }

    private JSONObject provider(String id) throws JSONException {
        for (int i = 0; i < providers.length(); i++) {
            if (String.valueOf(providers.getJSONObject(i).getInt("identityProviderId")).equals(id)) {
                return providers.getJSONObject(i);
            }
        }
        return null;
    }

    private JSONObject member(String memberId) throws JSONException {
        JSONArray members = state.getJSONArray("members");
        for (int i = 0; i < members.length(); i++) {
            if (members.getJSONObject(i).getString("memberId").equals(memberId)) {
                return members.getJSONObject(i);
            }
        }
        return null;
    }

    private JSONArray list(String name) throws JSONException {
        if (!state.has(name)) {
            state.put(name, new JSONArray());
        }
        return state.getJSONArray(name);
    }
}
