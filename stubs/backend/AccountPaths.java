// Stands in for the app back-end's paths around a member's sign-in, which can't be reached here: the
// ES sign-in's links to its register and reset-password pages
// (/proxy/EasySolution/getRegisterUrl and getResetPasswordUrl, for the moduleId asked) and the pages
// themselves (/es/register: a new member who can then sign in; /es/resetPassword: a reset link sent
// to a member's address), the identity a provider sign-in links to the app's user
// (/proxy/endUserIdentity/create: kept once per provider and external id, the member it names
// found by id or user name) and the provider profile a sign-in syncs onto the user
// (POST user/sync/{userId}: kept on the member's identity of that provider). The member's profile
// (/profile/{id}/v2) lists the identities kept as linked accounts. State: the back-end's
// (backend-data.json); BackendServer.route hands these paths here.
package backend;

import com.sun.net.httpserver.HttpExchange;

import java.time.Instant;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class AccountPaths {
    private final BackendServer server;
    private final JSONObject state;

    AccountPaths(BackendServer server, JSONObject state) throws JSONException {
        this.server = server;
        this.state = state;
        state.put("endUserIdentities", new JSONArray()).put("passwordResets", new JSONArray());
    }

    /** The answer for one of these paths (a page is its HTML text), or null for any other path. */
    Object route(HttpExchange exchange, String path, JSONObject body) throws JSONException {
        if (path.equals("/proxy/EasySolution/getRegisterUrl") || path.equals("/proxy/EasySolution/getResetPasswordUrl")) {
            if (body.optLong("moduleId") <= 0) {
                return new BackendServer.Reply(400, new JSONObject().put("error", "A module is needed."));
            }
            boolean register = path.endsWith("getRegisterUrl");
            String url = server.baseUrl() + (register ? "/es/register" : "/es/resetPassword") + "?moduleId=" + body.getLong("moduleId");
            return new JSONObject().put("data", new JSONObject().put(register ? "registerUrl" : "resetPasswordUrl", url));
        }
        if (path.equals("/es/register")) {
            return exchange.getRequestMethod().equals("POST") ? register(body) : page("Register",
                    "<form method=\"post\"><input name=\"firstName\" placeholder=\"First name\"><input name=\"lastName\" placeholder=\"Last name\">"
                    + "<input name=\"email\" type=\"email\" placeholder=\"E-mail\"><input name=\"password\" type=\"password\" placeholder=\"Password\">"
                    + "<button type=\"submit\">Register</button></form>");
        }
        if (path.equals("/es/resetPassword")) {
            return exchange.getRequestMethod().equals("POST") ? resetPassword(body.optString("email")) : page("Reset your password",
                    "<form method=\"post\"><input name=\"email\" type=\"email\" placeholder=\"E-mail\"><button type=\"submit\">Send reset link</button></form>");
        }
        if (path.equals("/proxy/endUserIdentity/create")) {
            return createIdentity(body);
        }
        if (path.startsWith("/user/sync/") && exchange.getRequestMethod().equals("POST")) {
            return sync(path.substring("/user/sync/".length()), exchange.getRequestHeaders().getFirst("providerId"), body);
        }
        return null;
    }

    /** A new member of the form's name, address and password, who can sign in at once; an address taken is refused. */
    private String register(JSONObject form) throws JSONException {
        String email = form.optString("email").trim();
        if (!email.matches("[^@\\s<>&\"]+@[^@\\s<>&\"]+") || form.optString("password").isEmpty()) {
            return page("Register", "<p>An e-mail address and a password are needed.</p>");
        }
        if (BackendServer.findByKey(state.getJSONArray("members"), "email", email) != null) {
            return page("Register", "<p>" + email + " is already registered.</p>");
        }
        String memberId = "m-" + server.nextId++;
        state.getJSONArray("members").put(new JSONObject().put("memberId", memberId).put("email", email)
                .put("password", form.getString("password")).put("firstName", form.optString("firstName"))
                .put("lastName", form.optString("lastName")));
        return page("Welcome", "<p>" + email + " is registered. Sign in with your new password.</p>");
    }

    /** A reset link is sent to a member's address (kept in passwordResets); another address is told so. */
    private String resetPassword(String email) throws JSONException {
        JSONObject member = BackendServer.findByKey(state.getJSONArray("members"), "email", email);
        if (member == null) {
            return page("Reset your password", "<p>There is no member with that address.</p>");
        }
        state.getJSONArray("passwordResets").put(new JSONObject().put("memberId", member.getString("memberId"))
                .put("sentAt", Instant.now().toString()));
        return page("Reset your password", "<p>A link to reset your password was sent to " + member.getString("email") + ".</p>");
    }

    /**
     * The identity a provider sign-in links: its provider, its external id and user name; the member
     * it names (by id, else by user name) is kept with it. A second sign-in keeps the same identity.
     */
    private Object createIdentity(JSONObject body) throws JSONException {
        String providerId = body.optString("providerId");
        String externalId = body.optString("externalId");
        if (providerId.isEmpty() || externalId.isEmpty()) {
            return new BackendServer.Reply(400, new JSONObject().put("error", "A provider and an external id are needed."));
        }
        JSONObject member = server.mfMember(externalId);
        if (member == null) {
            member = BackendServer.findByKey(state.getJSONArray("members"), "email", body.optString("username"));
        }
        JSONObject identity = identity(providerId, externalId);
        boolean created = identity == null;
        if (created) {
            identity = new JSONObject().put("id", server.nextId++).put("providerId", providerId).put("externalId", externalId);
            state.getJSONArray("endUserIdentities").put(identity);
        }
        identity.put("username", body.optString("username")).put("clubId", body.optString("club"))
                .put("sourceType", body.optString("sourceType")).put("memberId", member == null ? JSONObject.NULL : member.getString("memberId"));
        return new JSONObject().put("data", new JSONObject(identity.toString()).put("created", created));
    }

    /** The partner profile a sign-in of the provider (providerId header) synced onto the user, kept on their identity of it. */
    private Object sync(String userId, String providerId, JSONObject body) throws JSONException {
        JSONObject member = server.mfMember(userId);
        if (member == null) {
            return new BackendServer.Reply(404, new JSONObject().put("code", "NotFound").put("message", "There is no such user."));
        }
        if (providerId == null || body.optJSONObject("partnerProfile") == null) {
            return new BackendServer.Reply(400, new JSONObject().put("code", "BadRequest").put("message", "A provider and its profile are needed."));
        }
        JSONObject identity = null;
        JSONArray identities = state.getJSONArray("endUserIdentities");
        for (int i = 0; i < identities.length(); i++) {
            if (identities.getJSONObject(i).getString("providerId").equals(providerId) && userId.equals(identities.getJSONObject(i).optString("memberId"))) {
                identity = identities.getJSONObject(i);
            }
        }
        if (identity == null) {
            identity = new JSONObject().put("id", server.nextId++).put("providerId", providerId).put("externalId", userId)
                    .put("memberId", userId).put("username", member.getString("email"));
            identities.put(identity);
        }
        identity.put("partnerProfile", body.getJSONObject("partnerProfile")).put("syncedAt", Instant.now().toString());
        return new JSONObject().put("id", userId).put("identity", identity);
    }

    /** The accounts given, then the member's identities as the profile lists its linked accounts (with a synced profile). */
    JSONArray linkedAccounts(String memberId, JSONArray accounts) throws JSONException {
        JSONArray identities = state.getJSONArray("endUserIdentities");
        for (int i = 0; i < identities.length(); i++) {
            JSONObject identity = identities.getJSONObject(i);
            if (memberId.equals(identity.optString("memberId"))) {
                accounts.put(new JSONObject().put("providerId", identity.getString("providerId"))
                        .put("display", new JSONObject().put("header", "Linked account").put("primary", identity.optString("username"))
                                .put("secondary", identity.getString("externalId")))
                        .putOpt("partnerProfile", identity.optJSONObject("partnerProfile")));
            }
        }
        return accounts;
    }

    private JSONObject identity(String providerId, String externalId) throws JSONException {
        JSONArray identities = state.getJSONArray("endUserIdentities");
        for (int i = 0; i < identities.length(); i++) {
            JSONObject identity = identities.getJSONObject(i);
            if (identity.getString("providerId").equals(providerId) && identity.getString("externalId").equals(externalId)) {
                return identity;
            }
        }
        return null;
    }

    private static String page(String title, String content) {
        return "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1>" + content + "</body></html>";
    }
}
