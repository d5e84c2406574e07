// Stands in for the app's servers, which can't be reached here: the app's own back-end (the
// /proxy/... paths under Preferences' base URL, the app config among them), the serverless API
// (its licence requests always refused; the MF booking paths /events, /event/..., /user/... (with the loyalty
// balances /user/{id}/loyaltyBalance), the event types /eventTypes; the
// video paths /favorite-videos, ...; the staff sign-in /cockpit/login; the sign-in token check /user/validate/login; deleting an account /user/account-delete-confirmation; the member's profile /profile/{id}/v2), the booking back-ends GS (/api/...), BL (/bl/...) and Legend
// (/legend/...), and the ES sign-in (/es/login). One small HTTP server on a loopback port,
// answering from its own state, which starts from backend-data.json beside this file.
// The same handlers also speak TLS (HTTPS on a free loopback port, with the test certificate
// backend-tls.p12 beside this file, whose names are the https hosts the code fixes; the app's
// /api/v1 prefix maps onto the paths above), reached through a CONNECT relay on a free loopback
// port (alone: the https.proxyPort setting), which pipes only the hosts of the hosts file
// (jdk.net.hosts.file) to it; the server sets this JVM's https.proxyPort to the relay.
//   java -cp <classes>:<android-all> backend.BackendServer [port]
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Base64;
import java.util.Locale;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves the app's back-ends from one in-memory JSON state on a loopback port. handle reads the
 * body and the query into one object. route then offers the path to the helper path classes and to
 * its own branches in a fixed order, and the first non-null answer wins. A Reply carries a status
 * other than 200, and null becomes 404. route runs under the server's lock, where nextId,
 * nextBookingRef and the shared state change. The HTTPS server and the CONNECT relay lead to the
 * same handler, and stop ends all three listeners.
 */
public final class BackendServer {

    private final HttpServer server;
    private final HttpsServer https;
    private final ServerSocket relay;
    final JSONObject state;
    private final WebModulePaths webModules;
    private final ContentPaths content;
    private final ClubContentPaths clubContent;
    private final SettingsPaths settingsPaths;
    private final AccountPaths accountPaths;
    private int nextBookingRef = 1000;
    int nextId = 5000;
    private final MfPaths mfPaths;
    private final LegendPaths legendPaths = new LegendPaths(this);
    private final ClubPaths clubs;
    private final GsBlPaths gsBl;
    private final LinkPaths links;

    /** An answer with its own HTTP status (the back-ends that report errors by status). */
    static final class Reply {
        final int status;
        final Object body;

        Reply(int status, Object body) {
            this.status = status;
            this.body = body;
        }
    }

    private BackendServer(int port, int relayPort) throws IOException, JSONException {
        state = loadData("backend-data.json");
        webModules = new WebModulePaths(state);
        mfPaths = new MfPaths(this, state, loadData("mf-data.json"));
        clubContent = new ClubContentPaths(this, state);
        settingsPaths = new SettingsPaths(state);
        accountPaths = new AccountPaths(this, state);
        clubs = new ClubPaths(this, state);
        links = new LinkPaths(state);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tlsContext()));
        https.createContext("/", this::handle);
        GraphQLHandler graphql = new GraphQLHandler(state);
        graphql.attach(server, https);
        content = new ContentPaths(state, graphql.streams());
        gsBl = new GsBlPaths(this, state);
        gsBl.attach(server, https);
        legendPaths.attach(server, https);
        mfPaths.attach(server, https);
        https.start();
        relay = new ServerSocket(relayPort, 50, InetAddress.getLoopbackAddress());
        // this JVM's https requests (https.proxyHost 127.0.0.1) go through this relay
        System.setProperty("https.proxyPort", String.valueOf(relay.getLocalPort()));
        Thread accept = new Thread(this::relay, "backend-relay");
        accept.setDaemon(true);
        accept.start();
    }

    /** The test certificate and its key (backend-tls.p12, password backend-test). */
    private static SSLContext tlsContext() throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("backend-tls.p12")) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, "backend-test".toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, "backend-test".toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            return context;
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** CONNECT host:443 of a host in the hosts file gets 200 and is piped to the HTTPS port; else 403. */
    private void relay() {
        while (!relay.isClosed()) {
            try {
                Socket client = relay.accept();
                Thread connection = new Thread(() -> connect(client), "backend-relay-connection");
                connection.setDaemon(true);
                connection.start();
            } catch (IOException closed) {
                return;
            }
        }
    }

    private void connect(Socket client) {
        try (Socket in = client) {
            StringBuilder head = new StringBuilder();
            InputStream from = in.getInputStream();
            for (int b; !head.toString().endsWith("\r\n\r\n") && (b = from.read()) >= 0; ) {
                head.append((char) b);
            }
            String[] request = head.toString().split("[ \r\n]");
            String target = request.length > 1 && request[0].equals("CONNECT") ? request[1] : "";
            if (!target.endsWith(":443") || !hostsFileNames().contains(target.substring(0, target.length() - 4).toLowerCase(Locale.ROOT))) {
                in.getOutputStream().write("HTTP/1.1 403 Forbidden\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                return;
            }
            // A CONNECT tunnel normally opens a connection to the host and port named in the
            // request. Here every allowed host is piped to this server's own HTTPS port, so the
            // host named only decides between 200 and 403.
            try (Socket out = new Socket(InetAddress.getLoopbackAddress(), https.getAddress().getPort())) {
                in.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                Thread back = new Thread(() -> pipe(out, in), "backend-relay-pipe");
                back.setDaemon(true);
                back.start();
                pipe(in, out);
                back.join();
            }
        } catch (IOException | InterruptedException e) {
            // the connection ends
        }
    }

    /** Copies until either side ends, then ends the other. */
    private static void pipe(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
            to.shutdownOutput();
        } catch (IOException e) {
            try {
                to.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }

    /** The host names of the hosts file given to this JVM (-Djdk.net.hosts.file); none without one. */
    private static java.util.Set<String> hostsFileNames() throws IOException {
        java.util.Set<String> names = new java.util.HashSet<>();
        String file = System.getProperty("jdk.net.hosts.file");
        if (file != null) {
            for (String line : java.nio.file.Files.readAllLines(java.nio.file.Paths.get(file))) {
                String[] fields = line.replaceAll("#.*", "").trim().split("\\s+");
                for (int i = 1; i < fields.length; i++) {
                    names.add(fields[i].toLowerCase(Locale.ROOT));
                }
            }
        }
        return names;
    }

    /** Starts a server on the port (0 picks a free one), its relay on a free port; stop() ends it. */
    public static BackendServer start(int port) throws IOException {
        return start(port, 0);
    }

    private static BackendServer start(int port, int relayPort) throws IOException {
        try {
            return new BackendServer(port, relayPort);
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
        https.stop(0);
        try {
            relay.close();
        } catch (IOException e) {
            // already closed
        }
    }

    public static void main(String[] args) throws Exception {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, Integer.getInteger("https.proxyPort", 0));
        System.out.println("backend serving on " + backend.baseUrl() + ", TLS on port " + backend.https.getAddress().getPort()
                + ", CONNECT relay on port " + backend.relay.getLocalPort());
    }

    private static JSONObject loadData(String name) throws IOException, JSONException {
        try (InputStream in = BackendServer.class.getResourceAsStream(name)) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // The data's dates are written as seen on 2026-12-16; they move with today, so classes
            // stay upcoming and past entries stay past.
            long days = java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.of(2026, 12, 16), java.time.LocalDate.now(java.time.ZoneOffset.UTC));
            java.util.regex.Matcher date = java.util.regex.Pattern.compile("\"(\\d{4}-\\d{2}-\\d{2})").matcher(text);
            StringBuilder shifted = new StringBuilder();
            while (date.find()) {
                date.appendReplacement(shifted, "\"" + java.time.LocalDate.parse(date.group(1)).plusDays(days));
            }
            return new JSONObject(date.appendTail(shifted).toString());
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        // Preferences.getBaseUrl ends in /api/v1: the app's /api/v1/proxy/... are the /proxy/... here
        String path = exchange.getRequestURI().getPath().replaceFirst("^/api/v1/", "/");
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
            if (answer instanceof Reply) {
                status = ((Reply) answer).status;
                answer = ((Reply) answer).body;
            } else if (answer == null) {
                status = 404;
                answer = new JSONObject().put("error", "no such path: " + path);
            }
        } catch (JSONException e) {
            status = 400;
            answer = "{\"error\":\"bad request\"}";
        }
        byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
        // a page (the web screens' register, reset and developer pages) is HTML; the rest JSON
        boolean page = answer instanceof String && ((String) answer).startsWith("<html");
        exchange.getResponseHeaders().set("Content-Type", (page ? "text/html" : "application/json") + "; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** JSON bodies as they are; form bodies (a=b&c=d) become an object of their fields. */
    static JSONObject parseBody(String text) throws JSONException {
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
        Object link = links.route(path, body); // before /legend/, whose provider knows no app token
        if (link != null) {
            return link;
        }
        Object webModule = webModules.route(exchange, path, body);
        if (webModule != null) {
            return webModule;
        }
        Object answer = content.route(exchange, path, body);
        if (answer != null) {
            return answer;
        }
        Object clubAnswer = clubContent.route(path, body);
        if (clubAnswer != null) {
            return clubAnswer;
        }
        Object settings = settingsPaths.route(path, body);
        if (settings != null) {
            return settings;
        }
        Object account = accountPaths.route(exchange, path, body);
        if (account != null) {
            return account;
        }
        Object club = clubs.answer(exchange, path, body);
        if (club != null) {
            return club;
        }
        if (path.startsWith("/proxy/")) {
            return proxy(path.substring("/proxy/".length()));
        }
        if (path.equals("/auth/anonymous")) {
            return anonymousToken();
        }
        if (path.equals("/appInstallation") || path.equals("/user")) {
            return register(path.substring(1), body);
        }
        if (path.equals("/licence/check")) {
            return licenceRefusal();
        }
        if (path.startsWith("/licence/")) {
            // A licence code is never accepted either.
            return new Reply(400, new JSONObject().put("code", "LicenceRefused").put("message", "This licence can't be granted."));
        }
        if (path.startsWith("/api/")) {
            return gs(exchange, path.substring("/api/".length()), body);
        }
        if (path.startsWith("/bl/")) {
            return bl(exchange, path.substring("/bl/".length()), body);
        }
        if (path.startsWith("/legend/")) {
            return legend(exchange, path.substring("/legend/".length()), body);
        }
        if (path.equals("/es/login")) {
            return esLogin(body);
        }
        if (path.equals("/favorite-videos") || path.equals("/completed-videos") || path.equals("/recently-viewed-videos")
                || path.equals("/tag-filter-content")) {
            return video(exchange, path.substring(1), body);
        }
        if (path.equals("/tag-filter-content-count")) {
            return new JSONObject().put("totalCount", ((JSONObject) video(exchange, "tag-filter-content", body)).getJSONArray("items").length());
        }
        if (path.equals("/eventTypes")) {
            return eventTypes(body);
        }
        if (path.equals("/cockpit/login")) {
            return staffLogin(body);
        }
        if (path.equals("/user/validate/login")) {
            return validateLogin(exchange);
        }
        if (path.equals("/user/account-delete-confirmation")) {
            return deleteAccount(exchange);
        }
        if (path.startsWith("/profile/") && path.endsWith("/v2")) {
            return profile(path.substring("/profile/".length(), path.length() - "/v2".length()));
        }
        Object mfAnswer = mfPaths.route(exchange, path, body);
        if (mfAnswer != null) {
            return mfAnswer;
        }
        if (path.startsWith("/events/")) {
            return mf(exchange, path.substring(1), body);
        }
        if (path.equals("/events") && body.opt("includeTypes") instanceof String) {
            // an event type's link (GET /events?includeTypes=): the classes of that type
            body.put("filters", new JSONObject().put("includeTypes", new JSONArray().put(body.getString("includeTypes"))));
        }
        if (path.equals("/events") || path.startsWith("/event/") || path.startsWith("/user/")) {
            return mf(exchange, path.substring(1), body);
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
            JSONObject item = findById(state.getJSONArray("news"), Long.parseLong(last));
            return item == null ? new Reply(404, new JSONObject().put("error", "There is no such article."))
                    : new JSONObject().put("data", item).put("config", new JSONObject().put("baseUrl", baseUrl() + "/pages/")
                            .put("defaultCssUrl", baseUrl() + "/pages/app.css"));
        }
        if (rest.startsWith("mob/homeScreen/")) {
            // The home screen of the club: its layout and the module tiles.
            return gsBl.homeScreen(clubs.homeScreen(last));
        }
        if (rest.equals("mob/appConfig/") || rest.equals("mob/appConfig")) {
            // The app config points the serverless API (and with it MF, videos, licence) and the GraphQL
            // endpoint here, and turns on the licence check at app start (which the licence path refuses).
            return new JSONObject().put("api", new JSONObject().put("url", baseUrl()).put("privateUrl", baseUrl())
                    .put("authUrl", baseUrl() + "/oauth/token"))
                    .put("aws", new JSONObject().put("appSync", new JSONObject().put("url", baseUrl() + "/graphql")))
                    .put("enableLicenceCheckOnAppStart", true).put("languageSwitcherUrl", baseUrl() + "/pages/language");
        }
        if (rest.startsWith("info/item/")) {
            JSONArray lists = state.getJSONArray("info");
            for (int i = 0; i < lists.length(); i++) {
                JSONObject item = findById(lists.getJSONObject(i).getJSONArray("items"), Long.parseLong(last));
                if (item != null) {
                    return new JSONObject().put("data", item).put("config", new JSONObject().put("baseUrl", baseUrl() + "/pages/")
                            .put("defaultCssUrl", baseUrl() + "/pages/app.css"));
                }
            }
            return new Reply(404, new JSONObject().put("error", "There is no such page."));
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
        return new JSONObject().put("granted", false)
                .put("message", new JSONObject().put("title", "Licence").put("body", "This licence can't be granted."));
    }

    // ---- the app's start: its anonymous token, app installation and anonymous user -----------

    /** POST /auth/anonymous: a token for an anonymous caller, a JWT (unsigned) that holds for an hour. */
    private JSONObject anonymousToken() throws JSONException {
        long now = System.currentTimeMillis() / 1000;
        Base64.Encoder base64 = Base64.getUrlEncoder().withoutPadding();
        String header = base64.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
        String claims = base64.encodeToString(new JSONObject().put("sub", "anonymous-" + nextId++)
                .put("iat", now).put("exp", now + 3600).toString().getBytes(StandardCharsets.UTF_8));
        return new JSONObject().put("token", header + "." + claims + ".");
    }

    /** POST /appInstallation or /user: kept (state "appInstallations" / "users") under a new id, which is answered. */
    private JSONObject register(String kind, JSONObject body) throws JSONException {
        if (!state.has(kind + "s")) {
            state.put(kind + "s", new JSONArray());
        }
        JSONObject entry = new JSONObject(body.toString()).put("id", kind + "-" + nextId++);
        state.getJSONArray(kind + "s").put(entry);
        return new JSONObject().put("id", entry.getString("id"));
    }

    // ---- the staff (trainer) sign-in of the serverless API: POST cockpit/login ----------------

    /**
     * The staff member of that user name and password, without the password; else 400, which the app
     * tells as a wrong user name or password (401 would mean the app's own sign-in has expired).
     */
    private Object staffLogin(JSONObject body) throws JSONException {
        JSONObject staff = findByKey(state.getJSONArray("staff"), "username", body.optString("username"));
        if (staff == null || !staff.getString("password").equals(body.optString("password"))) {
            return new Reply(400, new JSONObject().put("code", "InvalidCredentials").put("message", "The user name or password is wrong."));
        }
        JSONObject answer = new JSONObject(staff.toString());
        answer.remove("password");
        return answer;
    }

    /**
     * The member's sign-in token (the "token" header: one /api/token issued) checked: the member's id
     * while it holds; past its exp, or unknown, 401.
     */
    private Object validateLogin(HttpExchange exchange) throws JSONException {
        String token = exchange.getRequestHeaders().getFirst("token");
        JSONObject member = null;
        try {
            JSONObject payload = new JSONObject(new String(Base64.getUrlDecoder().decode(token.split("\\.")[1]), StandardCharsets.UTF_8));
            if (payload.optLong("exp") >= System.currentTimeMillis() / 1000) {
                member = mfMember(payload.optString("sub", null));
            }
        } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException | NullPointerException | JSONException e) {
            member = null;
        }
        if (member == null && token != null) {
            // An ES sign-in's token: the connection string /es/login gave, whose last segment names the member.
            try {
                String connection = new String(Base64.getDecoder().decode(token), StandardCharsets.UTF_8);
                if (connection.startsWith(baseUrl() + "/es/members/")) {
                    member = mfMember(connection.substring(connection.lastIndexOf('/') + 1));
                }
            } catch (IllegalArgumentException e) {
                member = null;
            }
        }
        if (member == null && token != null && state.getJSONObject("blTokens").has(token)) {
            // A BL sign-in's token, /bl/auth gave: the member it names.
            member = mfMember(state.getJSONObject("blTokens").getString(token));
        }
        if (member == null) {
            member = legendMember("Bearer " + token); // a Legend sign-in's token names its contact
        }
        if (member == null) {
            return new Reply(401, new JSONObject().put("code", "InvalidToken").put("message", "Sign in again."));
        }
        return new JSONObject().put("id", member.getString("memberId"));
    }

    /** The member of the "userid" header is deleted: nothing of theirs signs in after it. */
    private Object deleteAccount(HttpExchange exchange) throws JSONException {
        JSONObject member = mfMember(exchange.getRequestHeaders().getFirst("userid"));
        if (member == null) {
            return new Reply(404, new JSONObject().put("code", "NotFound").put("message", "There is no such user."));
        }
        JSONArray members = state.getJSONArray("members");
        for (int i = 0; i < members.length(); i++) {
            if (members.getJSONObject(i) == member) {
                members.remove(i);
                break;
            }
        }
        return new JSONObject().put("deleted", true);
    }

    /**
     * GET profile/{id}/v2: the member of that id, their name and e-mail, and their one linked account
     * (the member account: e-mail and member id); 404 for an unknown id.
     */
    private Object profile(String memberId) throws JSONException {
        JSONObject member = mfMember(memberId);
        if (member == null && clubs.guestProfile(memberId) != null) {
            return clubs.guestProfile(memberId);
        }
        if (member == null) {
            return new Reply(404, new JSONObject().put("code", "NotFound").put("message", "There is no such user."));
        }
        String first = member.optString("firstName");
        String last = member.optString("lastName");
        String name = (first + " " + last).trim();
        String initials = (first.isEmpty() ? "" : first.substring(0, 1)) + (last.isEmpty() ? "" : last.substring(0, 1));
        JSONObject profile = new JSONObject().put("firstName", first).put("userName", name).put("initials", initials)
                .put("email", member.getString("email"))
                .put("display", new JSONObject().put("primary", name).put("initials", initials));
        JSONObject account = new JSONObject().put("providerId", "mf")
                .put("display", new JSONObject().put("header", "Member").put("primary", member.getString("email"))
                        .put("secondary", member.getString("memberId")));
        return new JSONObject().put("id", member.getString("memberId")).put("isGuestUser", false).put("profile", profile)
                .put("accounts", accountPaths.linkedAccounts(member.getString("memberId"), new JSONArray().put(account)));
    }

    // ---- the GS booking back-end ------------------------------------------------------------

    private Object gs(HttpExchange exchange, String rest, JSONObject body) throws JSONException {
        if (rest.equals("globalInfo")) {
            return gsDoc("GLOBAL_INFO").put("globalInfo", state.getJSONObject("gsGlobalInfo"));
        }
        if (rest.equals("activity/list")) {
            return gsDoc("ACTIVITY_LIST").put("activities", state.getJSONArray("gsActivities"));
        }
        JSONObject member = member(exchange);
        if (member == null && body.has("user")) {
            // the sign-in screen may send user and pw as request fields instead of headers
            member = findByKey(state.getJSONArray("members"), "email", body.optString("user"));
            member = member != null && member.getString("password").equals(body.optString("pw")) ? member : null;
        }
        if (rest.equals("session")) {
            // Anyone may see the classes; a signed-in member also sees their own status on each.
            JSONArray sessions = state.getJSONArray("gsSessions");
            JSONArray views = new JSONArray();
            for (int i = 0; i < sessions.length(); i++) {
                views.put(gsSessionView(sessions.getJSONObject(i), member));
            }
            return gsDoc("SESSION_LIST").put("sessions", views).put("globalInfo", state.getJSONObject("gsGlobalInfo"));
        }
        if (rest.startsWith("activity/") && !rest.equals("activity/book")) {
            return gsBl.activity(rest, body, member);
        }
        if (member == null) {
            return gsError("INVALID_LOGIN", "Login failed", "The user name or password is wrong.");
        }
        if (rest.equals("validateLogin")) {
            // the sign-in screen's check: the member's identity, with a token for later calls
            return gsDoc("VALIDATE_LOGIN_RESPONSE").put("id", member.getString("memberId"))
                    .put("firstNames", member.getString("firstName")).put("lastName", member.getString("lastName"))
                    .put("tokenValue", jwt(member.getString("memberId"), System.currentTimeMillis() / 1000 + 3600));
        }
        if (rest.equals("token") || rest.equals("validateLogin")) {
            long validUntil = System.currentTimeMillis() / 1000 + 3600;
            return gsDoc("TOKEN").put("jwtToken", jwt(member.getString("memberId"), validUntil))
                    .put("timeValidUntil", validUntil);
        }
        if (rest.equals("Book")) {
            // A class is named by sessionId, plain or inside the first of the "items" (party booking).
            String sessionId = body.optString("sessionId", null);
            Object items = body.opt("items");
            if (sessionId == null && items != null) {
                JSONArray list = items instanceof JSONArray ? (JSONArray) items : new JSONArray(items.toString());
                sessionId = list.length() == 0 ? null : list.getJSONObject(0).optString("sessionId", null);
            }
            JSONObject session = sessionId == null ? null : findByKey(state.getJSONArray("gsSessions"), "id", sessionId);
            if (session == null) {
                return gsError("NOT_FOUND", "Not found", "There is no such class.");
            }
            if (gsBookingOf("sessionId", sessionId, member) != null) {
                return gsError("ALREADY_BOOKED", "Already booked", "You are already on this class.");
            }
            String status;
            if (countWith("gsBookings", "sessionId", sessionId, "Booked") < session.getInt("slotsTotal")) {
                status = "Booked";
            } else if (countWith("gsBookings", "sessionId", sessionId, "BookedOnWaitingList") < session.optInt("waitListSize")) {
                status = "BookedOnWaitingList";
            } else {
                return gsError("FULLY_BOOKED", "Fully booked", "There are no spaces left.");
            }
            int bookingRef = nextBookingRef++;
            state.getJSONArray("gsBookings").put(new JSONObject().put("bookingRef", bookingRef)
                    .put("memberId", member.getString("memberId")).put("sessionId", sessionId).put("status", status));
            return gsDoc("BOOKING_SUCCESS").put("bookingRef", bookingRef).put("status", status).put("paymentRequired", false);
        }
        if (rest.equals("activity/book")) {
            JSONObject activity = activity(body.optString("activityId"));
            if (activity == null) {
                return gsError("NOT_FOUND", "Not found", "There is no such activity.");
            }
            long start = body.optLong("startTimeUTC", activity.getLong("startTimeUTC"));
            String bookableItemId = body.optString("bookableItemId", activity.getJSONArray("bookableItems").getJSONObject(0).getString("id"));
            if (activity.getInt("slotsAvailable") <= 0 || !GsBlPaths.isSlot(activity, start) || gsBl.slotBooking(activity.getString("id"), bookableItemId, start) != null) {
                return gsError("FULLY_BOOKED", "Fully booked", "There are no spaces left.");
            }
            activity.put("slotsAvailable", activity.getInt("slotsAvailable") - 1);
            int bookingRef = nextBookingRef++;
            state.getJSONArray("gsBookings").put(new JSONObject().put("bookingRef", bookingRef)
                    .put("memberId", member.getString("memberId")).put("activityId", activity.getString("id")).put("status", "Booked")
                    .put("bookableItemId", bookableItemId).put("startTimeUTC", start));
            return gsDoc("BOOKING_SUCCESS").put("bookingRef", bookingRef).put("status", "Booked");
        }
        if (rest.equals("cancel")) {
            // The class screens cancel by sessionId; a bookingRef names any booking.
            JSONObject booking = body.has("sessionId") ? gsBookingOf("sessionId", body.getString("sessionId"), member)
                    : gsBookingOf("bookingRef", body.optString("bookingRef"), member);
            if (booking == null) {
                return gsError("NOT_FOUND", "Not found", "There is no such booking.");
            }
            removeFrom(state.getJSONArray("gsBookings"), booking);
            if (booking.has("activityId")) {
                JSONObject activity = activity(booking.getString("activityId"));
                activity.put("slotsAvailable", activity.getInt("slotsAvailable") + 1);
            } else if (booking.getString("status").equals("Booked")) {
                promoteFirst("gsBookings", "sessionId", booking.getString("sessionId"), "BookedOnWaitingList", "Booked");
            }
            return gsDoc("CANCEL_SUCCESS").put("bookingRef", booking.getInt("bookingRef"));
        }
        if (rest.equals("booking/list")) {
            JSONArray mine = new JSONArray();
            JSONArray bookings = state.getJSONArray("gsBookings");
            for (int i = 0; i < bookings.length(); i++) {
                if (bookings.getJSONObject(i).getString("memberId").equals(member.getString("memberId"))) {
                    mine.put(bookingView(bookings.getJSONObject(i)));
                }
            }
            return gsDoc("BOOKING_LIST").put("bookings", mine);
        }
        if (rest.equals("GetProfile")) {
            // The member's GS profile: the cashless balance the top-up screen shows.
            return gsDoc("GETPROFILE_RESPONSE").put("id", member.getString("memberId"))
                    .put("payOption", new JSONObject().put("cashlessValue", member.optDouble("gsCashless", 0)));
        }
        if (rest.equals("gettopups")) {
            return gsDoc("TOPUPS").put("topups", state.getJSONArray("gsTopUps"));
        }
        return null;
    }

    /** The member's booking whose key field (sessionId or bookingRef) has the value. */
    private JSONObject gsBookingOf(String key, String value, JSONObject member) throws JSONException {
        JSONArray bookings = state.getJSONArray("gsBookings");
        for (int i = 0; i < bookings.length(); i++) {
            JSONObject booking = bookings.getJSONObject(i);
            if (booking.optString(key).equals(value) && booking.getString("memberId").equals(member.getString("memberId"))) {
                return booking;
            }
        }
        return null;
    }

    /** A class as the session list shows it: spaces left, waiting list, and the member's own status. */
    private JSONObject gsSessionView(JSONObject session, JSONObject member) throws JSONException {
        String sessionId = session.getString("id");
        int booked = countWith("gsBookings", "sessionId", sessionId, "Booked");
        int waiting = countWith("gsBookings", "sessionId", sessionId, "BookedOnWaitingList");
        int free = session.getInt("slotsTotal") - booked;
        JSONObject mine = member == null ? null : gsBookingOf("sessionId", sessionId, member);
        JSONObject view = new JSONObject(session.toString()).put("slotsAvailable", free)
                .put("waitListCount", waiting).put("reqPay", false).put("showPay", false)
                .put("showCancel", mine != null)
                .put("showBook", mine == null && (free > 0 || waiting < session.optInt("waitListSize")));
        if (mine == null) {
            view.put("myBookingStatus", "None").put("statusText", free > 0 ? free + " spaces left" : "Full");
        } else {
            view.put("myBookingStatus", gsListedStatus(mine)).put("myBookingRef", mine.getInt("bookingRef"))
                    .put("statusText", mine.getString("status").equals("Booked") ? "Booked" : "On the waiting list");
            if (mine.getString("status").equals("BookedOnWaitingList")) {
                view.put("waitListPos", waitListPosition(sessionId, mine));
            }
        }
        return view;
    }

    /** The lists name a waiting-list place "BookedWaitingList"; the booking answer says "BookedOnWaitingList". */
    private static String gsListedStatus(JSONObject booking) throws JSONException {
        return booking.getString("status").equals("Booked") ? "Booked" : "BookedWaitingList";
    }

    /** 1 for the first on the class's waiting list. */
    private int waitListPosition(String sessionId, JSONObject booking) throws JSONException {
        JSONArray bookings = state.getJSONArray("gsBookings");
        int position = 0;
        for (int i = 0; i < bookings.length(); i++) {
            JSONObject other = bookings.getJSONObject(i);
            if (other.optString("sessionId").equals(sessionId) && other.getString("status").equals("BookedOnWaitingList")) {
                position++;
                if (other == booking) {
                    return position;
                }
            }
        }
        return 0;
    }

    // ---- the video back-end (serverless paths; the member is the "userid" header) ----------

    private Object video(HttpExchange exchange, String rest, JSONObject body) throws JSONException {
        JSONArray videos = state.getJSONArray("videos");
        JSONArray items = new JSONArray();
        if (rest.equals("tag-filter-content")) {
            // The body holds, per tag group, the ids of the tags picked; a video matches when it
            // carries a picked tag of every group sent.
            for (int i = 0; i < videos.length(); i++) {
                JSONObject video = videos.getJSONObject(i);
                boolean matches = true;
                for (java.util.Iterator<String> groups = body.keys(); groups.hasNext(); ) {
                    Object picked = body.get(groups.next());
                    if (!(picked instanceof JSONArray)) {
                        continue;
                    }
                    boolean any = false;
                    for (int t = 0; t < ((JSONArray) picked).length(); t++) {
                        any |= video.getJSONArray("tags").toString().contains("\"" + ((JSONArray) picked).getString(t) + "\"");
                    }
                    matches &= any;
                }
                if (matches) {
                    items.put(video);
                }
            }
            return new JSONObject().put("items", items);
        }
        JSONObject member = mfMember(exchange.getRequestHeaders().getFirst("userid"));
        if (member == null) {
            return new Reply(401, new JSONObject().put("code", "Unauthorized").put("message", "Sign in to see your videos."));
        }
        String memberId = member.getString("memberId");
        String list = rest.equals("favorite-videos") ? "videoFavourites" : "videoViews";
        if (rest.equals("favorite-videos") && !exchange.getRequestMethod().equals("GET")) {
            String videoId = body.optString("videoId");
            if (findByKey(videos, "id", videoId) == null) {
                return new Reply(404, new JSONObject().put("title", "Not found").put("message", "There is no such video."));
            }
            JSONArray favourites = state.getJSONArray("videoFavourites");
            for (int i = favourites.length() - 1; i >= 0; i--) {
                JSONObject favourite = favourites.getJSONObject(i);
                if (favourite.getString("memberId").equals(memberId) && favourite.getString("videoId").equals(videoId)) {
                    favourites.remove(i);
                }
            }
            if (exchange.getRequestMethod().equals("POST")) {
                favourites.put(new JSONObject().put("memberId", memberId).put("videoId", videoId));
            }
            return new JSONObject().put("videoId", videoId).put("favorite", exchange.getRequestMethod().equals("POST"));
        }
        JSONArray entries = state.getJSONArray(list);
        for (int i = 0; i < entries.length(); i++) {
            JSONObject entry = entries.getJSONObject(i);
            if (entry.getString("memberId").equals(memberId)
                    && (!rest.equals("completed-videos") || entry.optBoolean("completed"))) {
                items.put(findByKey(videos, "id", entry.getString("videoId")));
            }
        }
        // The lists are paged ("page", or "pageNo" for the completed ones, from 1, 20 a page): a
        // page past the end is empty.
        int page = body.optInt("page", body.optInt("pageNo", 1));
        JSONArray onPage = new JSONArray();
        for (int i = (page - 1) * 20; i >= 0 && i < Math.min(items.length(), page * 20); i++) {
            onPage.put(items.get(i));
        }
        return new JSONObject().put("items", onPage);
    }

    // ---- the MF booking back-end (serverless paths; the member is the "userid" header) -------

    /**
     * The event types (serverless "eventTypes"): one per type of the MF events, with its name,
     * description and image, the MF back-end as its source and a link to its own classes (the
     * /events query includeTypes); the body's data.filter.locationIds keeps the types held there.
     */
    private JSONObject eventTypes(JSONObject body) throws JSONException {
        JSONObject filter = body.optJSONObject("data") == null ? null : body.getJSONObject("data").optJSONObject("filter");
        JSONArray locations = filter == null ? null : filter.optJSONArray("locationIds");
        JSONArray events = state.getJSONArray("mfEvents");
        JSONArray data = new JSONArray();
        java.util.Set<String> seen = new java.util.HashSet<>();
        for (int i = 0; i < events.length(); i++) {
            JSONObject event = events.getJSONObject(i);
            JSONObject type = event.getJSONObject("typeDetail");
            boolean held = locations == null;
            for (int j = 0; !held && j < locations.length(); j++) {
                held = locations.getString(j).equals(event.getJSONObject("location").getString("id"));
            }
            if (held && seen.add(type.getString("id"))) {
                data.put(new JSONObject().put("id", type.getString("id")).put("name", type.getString("name"))
                        .put("longDescription", type.optString("description")).put("image", baseUrl() + type.getString("imageUrl"))
                        .put("isShowFavourite", type.optBoolean("isShowFavourite")).put("eventSource", "MF")
                        .put("links", new JSONObject().put("events", new JSONObject().put("href", baseUrl() + "/events?includeTypes=" + type.getString("id")))));
            }
        }
        JSONObject config = new JSONObject().put("baseUrl", baseUrl() + "/pages/").put("defaultCssUrl", baseUrl() + "/pages/app.css");
        return new JSONObject().put("config", config).put("data", data);
    }

    private Object mf(HttpExchange exchange, String rest, JSONObject body) throws JSONException {
        String[] parts = rest.split("/");
        if (rest.equals("events")) {
            // The classes the request asks for (its window, types and module), with their filter sections.
            JSONObject member = mfMember(exchange.getRequestHeaders().getFirst("userid"));
            JSONArray events = state.getJSONArray("mfEvents");
            JSONArray result = new JSONArray();
            for (int i = 0; i < events.length(); i++) {
                if (mfPaths.listed(events.getJSONObject(i), body)) {
                    result.put(mfEventView(events.getJSONObject(i), member));
                }
            }
            return new JSONObject().put("meta", mfMeta()).put("result", result).put("uiFilter", mfPaths.filterSections(result));
        }
        if (parts.length == 3 && parts[0].equals("user") && parts[2].equals("loyaltyBalance")) {
            // The member's balances in the loyalty programmes (the rewards screen's header).
            JSONObject member = mfMember(parts[1]);
            if (member == null) {
                return new Reply(404, new JSONObject().put("code", "NotFound").put("message", "There is no such user."));
            }
            return new JSONObject().put("data", content.balances(member.getString("memberId")));
        }
        if (parts.length == 2 && parts[0].equals("events")) {
            // One class, as its detail screen loads it.
            JSONObject event = findByKey(state.getJSONArray("mfEvents"), "id", parts[1]);
            return event == null ? new Reply(404, new JSONObject().put("title", "Not found").put("message", "There is no such class."))
                    : mfPaths.withPickedSpot(mfEventView(event, mfMember(exchange.getRequestHeaders().getFirst("userid"))), body);
        }
        if (rest.equals("user/cart") || rest.equals("user/cart/checkout")) {
            // The signed-in member's cart: the priced classes put in it, one item each, with the
            // checkout action while it holds any.
            JSONObject member = mfMember(exchange.getRequestHeaders().getFirst("userid"));
            if (member == null) {
                return new Reply(401, new JSONObject().put("code", "Unauthorized").put("message", "Sign in to see your cart."));
            }
            JSONArray items = new JSONArray();
            double total = 0;
            JSONArray cart = state.getJSONArray("mfCart");
            for (int i = 0; i < cart.length(); i++) {
                JSONObject entry = cart.getJSONObject(i);
                if (entry.getString("memberId").equals(member.getString("memberId"))) {
                    JSONObject event = findByKey(state.getJSONArray("mfEvents"), "id", entry.getString("eventId"));
                    total += event.getJSONArray("offers").getJSONObject(0).getDouble("price");
                    items.put(new JSONObject().put("cartItemId", entry.getString("id")).put("eventId", event.getString("id")).put("quantity", 1)
                            .put("allowedAction", mfPaths.removeAction(entry.getString("id")))
                            .put("details", new JSONObject().put("title", event.getString("name")).put("date", event.getString("start"))
                                    .put("timeZone", event.getJSONObject("location").getString("timeZone"))
                                    .put("detailsEnabled", true).put("articleId", event.getString("id"))));
                }
            }
            String formatted = String.format(java.util.Locale.US, "%.2f", total);
            if (rest.equals("user/cart/checkout")) {
                // Checking out hands the member to the payment page of an order for the cart's
                // classes (MfPaths); the cart is paid there.
                return items.length() == 0 ? new Reply(400, new JSONObject().put("title", "Cart empty").put("message", "There is nothing in your cart."))
                        : mfPaths.checkout(member, items, total);
            }
            JSONArray actions = new JSONArray();
            if (items.length() > 0) {
                actions.put(new JSONObject().put("label", "Checkout " + formatted).put("title", "CHECKOUT").put("eventName", "checkout")
                        .put("type", "apiRequest").put("httpMethod", "POST").put("url", "/user/cart/checkout")
                        .put("style", new JSONObject().put("textColor", "FFFFFF").put("bgColor", "1E88E5").put("borderColor", "1E88E5"))
                        .put("successAction", new JSONObject().put("type", "none").put("clientAction", "1"))); // the payment's outcome in an OK dialog
            }
            return new JSONObject().put("data", new JSONObject().put("items", items).put("allowedActions", actions)
                    .put("orderId", "cart-" + member.getString("memberId")).put("totalItems", items.length())
                    .put("totalPrice", total).put("formattedTotal", formatted));
        }
        if (parts.length == 4 && parts[0].equals("user") && parts[2].equals("orders") && parts[3].equals("count")) {
            // How many classes the member's cart holds (the basket's badge).
            JSONObject member = mfMember(parts[1]);
            if (member == null) {
                return new Reply(404, new JSONObject().put("code", "NotFound").put("message", "There is no such user."));
            }
            return new JSONObject().put("count", countWith("mfCart", "memberId", member.getString("memberId"), "IN_CART"))
                    .put("orderId", "cart-" + member.getString("memberId"));
        }
        if (rest.equals("user/agreements")) {
            // The signed-in member's membership agreements.
            JSONObject member = mfMember(exchange.getRequestHeaders().getFirst("userid"));
            if (member == null) {
                return new Reply(401, new JSONObject().put("code", "Unauthorized").put("message", "Sign in to see your agreements."));
            }
            JSONArray mine = new JSONArray();
            JSONArray agreements = state.getJSONArray("mfAgreements");
            for (int i = 0; i < agreements.length(); i++) {
                if (agreements.getJSONObject(i).getString("memberId").equals(member.getString("memberId"))) {
                    mine.put(agreements.getJSONObject(i));
                }
            }
            return new JSONObject().put("data", mine);
        }
        if (parts.length == 3 && parts[0].equals("user") && parts[2].equals("reservations")) {
            JSONObject member = mfMember(parts[1]);
            if (member == null) {
                return new Reply(404, new JSONObject().put("code", "NotFound").put("message", "There is no such user."));
            }
            JSONArray mine = new JSONArray();
            JSONArray reservations = state.getJSONArray("mfReservations");
            for (int i = 0; i < reservations.length(); i++) {
                JSONObject reservation = reservations.getJSONObject(i);
                if (reservation.getString("memberId").equals(member.getString("memberId"))) {
                    mine.put(mfEventView(findByKey(state.getJSONArray("mfEvents"), "id", reservation.getString("eventId")), member));
                }
            }
            return new JSONObject().put("meta", mfMeta()).put("eventDetails", mine);
        }
        if (parts.length == 3 && parts[0].equals("event")) {
            JSONObject member = mfMember(exchange.getRequestHeaders().getFirst("userid"));
            if (member == null) {
                return new Reply(401, new JSONObject().put("code", "Unauthorized").put("message", "Sign in to book."));
            }
            JSONObject event = findByKey(state.getJSONArray("mfEvents"), "id", parts[1]);
            if (event == null) {
                return new Reply(404, new JSONObject().put("title", "Not found").put("message", "There is no such class."));
            }
            if (parts[2].equals("book")) {
                return mfBook(event, member, body);
            }
            if (parts[2].equals("cancel")) {
                return mfCancel(event, member);
            }
            if (parts[2].equals("basket") && event.has("offers")) {
                // A priced class goes into the member's cart, once.
                if (reservationOf("mfCart", "eventId", event.getString("id"), member) == null) {
                    state.getJSONArray("mfCart").put(new JSONObject().put("id", "c-" + nextId++)
                            .put("eventId", event.getString("id")).put("memberId", member.getString("memberId")).put("status", "IN_CART"));
                }
                return new JSONObject().put("title", "Added").put("message", event.getString("name") + " is in your cart.");
            }
        }
        return null;
    }

    /** A space if there is one; else the waiting list if the class keeps one; else a refusal. */
    private Object mfBook(JSONObject event, JSONObject member, JSONObject body) throws JSONException {
        String eventId = event.getString("id");
        if (reservationOf("mfReservations", "eventId", eventId, member) != null) {
            return new Reply(400, new JSONObject().put("title", "Already booked").put("message", "You are already on this class."));
        }
        Object spot = event.has("spots") ? mfPaths.spot(event, body) : null;
        if (spot != null) {
            return spot;
        }
        String status;
        if (countWith("mfReservations", "eventId", eventId, "BOOKED") < event.getInt("maximumAttendeeCapacity")) {
            status = "BOOKED";
        } else if (event.optBoolean("isWaitListEnabled")) {
            status = "BOOKED_WAITLIST";
        } else {
            return new Reply(400, new JSONObject().put("title", "Class full").put("message", "There are no spaces left on this class."));
        }
        state.getJSONArray("mfReservations").put(new JSONObject().put("id", "r-" + nextId++)
                .put("eventId", eventId).put("memberId", member.getString("memberId")).put("status", status)
                .put("spotId", body.optString("spotId", null)));
        return status.equals("BOOKED")
                ? new JSONObject().put("title", "Booked").put("message", "You are booked on " + event.getString("name") + ".")
                : new JSONObject().put("title", "Waiting list").put("message", "The class is full; you are on its waiting list.");
    }

    /** Frees the member's place; a freed space goes to the first on the waiting list. */
    private Object mfCancel(JSONObject event, JSONObject member) throws JSONException {
        String eventId = event.getString("id");
        JSONObject reservation = reservationOf("mfReservations", "eventId", eventId, member);
        if (reservation == null) {
            return new Reply(400, new JSONObject().put("title", "Not booked").put("message", "You have no booking on this class."));
        }
        removeFrom(state.getJSONArray("mfReservations"), reservation);
        if (reservation.getString("status").equals("BOOKED")) {
            promoteFirst("mfReservations", "eventId", eventId, "BOOKED_WAITLIST", "BOOKED");
        }
        return new JSONObject().put("title", "Cancelled").put("message", "Your booking is cancelled.");
    }

    JSONObject mfEventView(JSONObject event, JSONObject member) throws JSONException {
        String eventId = event.getString("id");
        int booked = countWith("mfReservations", "eventId", eventId, "BOOKED");
        JSONObject view = new JSONObject(event.toString())
                .put("attendeeCount", booked)
                .put("remainingAttendeeCount", event.getInt("maximumAttendeeCapacity") - booked);
        JSONObject mine = member == null ? null : reservationOf("mfReservations", "eventId", eventId, member);
        JSONObject action = new JSONObject().put("type", "apiRequest").put("httpMethod", "POST")
                .put("httpBody", new JSONObject().put("eventId", eventId))
                .put("style", new JSONObject().put("textColor", "FFFFFF").put("bgColor", "1E88E5").put("borderColor", "1E88E5"))
                .put("successAction", new JSONObject().put("type", "none"));
        // The class's booking settings and spaces; the member's own place and status are added when booked.
        JSONObject reservation = new JSONObject().put("enabled", true)
                .put("waitingListEnabled", event.optBoolean("isWaitListEnabled"))
                .put("availability", new JSONObject().put("capacity", event.getInt("maximumAttendeeCapacity")).put("attendees", booked)
                        .put("available", event.getInt("maximumAttendeeCapacity") - booked)
                        .put("waitingList", countWith("mfReservations", "eventId", eventId, "BOOKED_WAITLIST")));
        view.put("reservation", reservation);
        view.put("showShare", true).put("showAddToCal", true); // the class's link is made on request (LinkPaths)
        if (mine == null && event.has("offers") && member != null && reservationOf("mfCart", "eventId", eventId, member) != null) {
            // A priced class in the member's cart: its action opens the cart.
            view.put("userStatus", "AVAILABLE");
            action.put("label", "Checkout").put("title", "CHECKOUT").put("type", "none")
                    .put("successAction", new JSONObject().put("type", "navigation"));
        } else if (mine == null && event.has("offers")) {
            // A priced class is paid for through the cart: its action puts it there.
            view.put("userStatus", "AVAILABLE");
            action.put("label", "Add to cart").put("title", "ADD_TO_BASKET").put("eventName", "addToCart").put("url", "/event/" + eventId + "/basket");
        } else if (mine == null) {
            view.put("userStatus", "AVAILABLE");
            action.put("label", "Book").put("title", "BOOK").put("eventName", "book").put("url", "/event/" + eventId + "/book")
                    .put("eligibility", event.optJSONObject("eligibility"));
        } else {
            String status = mine.getString("status");
            view.put("userStatus", status);
            reservation.put("id", mine.getString("id")).put("status", new JSONObject()
                    .put("status", status)
                    .put("title", status.equals("BOOKED") ? "Booked" : "Waiting list")
                    .put("msg", status.equals("BOOKED") ? "You are booked." : "You are on the waiting list."));
            action.put("label", "Cancel").put("title", "CANCEL").put("eventName", "cancel").put("url", "/event/" + eventId + "/cancel");
        }
        return view.put("allowedActions", new JSONArray().put(action));
    }

    private static JSONObject mfMeta() throws JSONException {
        return new JSONObject().put("eventDetailsAvailable", true).put("timeZone", "UTC");
    }

    JSONObject mfMember(String memberId) throws JSONException {
        return memberId == null ? null : findByKey(state.getJSONArray("members"), "memberId", memberId);
    }

    // ---- the BL booking back-end (/bl/...: the member is the "token" parameter or header) ----

    private Object bl(HttpExchange exchange, String rest, JSONObject request) throws JSONException {
        // The BL requests send their fields wrapped in "data".
        JSONObject body = request.optJSONObject("data") != null ? request.getJSONObject("data") : request;
        if (rest.equals("auth")) {
            JSONArray members = state.getJSONArray("members");
            for (int i = 0; i < members.length(); i++) {
                JSONObject member = members.getJSONObject(i);
                if (member.getString("email").equals(body.optString("email"))
                        && member.getString("password").equals(body.optString("password"))) {
                    String token = java.util.UUID.randomUUID().toString();
                    state.getJSONObject("blTokens").put(token, member.getString("memberId"));
                    return new JSONObject().put("Success", true).put("User", new JSONObject()
                            .put("Token", token).put("UserId", member.getString("memberId"))
                            .put("Identity", new JSONObject().put("FirstName", member.getString("firstName"))
                                    .put("LastName", member.getString("lastName")).put("Swipe", member.getString("memberId"))));
                }
            }
            return blError("INVALID_LOGIN", "Login failed", "The email or password is wrong.");
        }
        JSONObject member = null;
        // The list requests send the token in the body, book and cancel in a "token" header.
        String token = body.optString("token", exchange.getRequestHeaders().getFirst("token"));
        String memberId = token == null ? null : state.getJSONObject("blTokens").optString(token, null);
        if (memberId != null) {
            member = mfMember(memberId);
        }
        if (rest.equals("classes")) {
            JSONArray classes = state.getJSONArray("blClasses");
            JSONArray sessions = new JSONArray();
            for (int i = 0; i < classes.length(); i++) {
                // the schedule lists the classes still to come
                if (java.time.Instant.parse(classes.getJSONObject(i).getString("StartTimeUTC")).isAfter(java.time.Instant.now())) {
                    sessions.put(blClassView(classes.getJSONObject(i), member));
                }
            }
            return new JSONObject().put("Success", true).put("Sessions", sessions);
        }
        if (rest.startsWith("classes/")) {
            return gsBl.blClass(rest.substring("classes/".length()), member);
        }
        if (member == null) {
            return blError("InvalidToken", "Sign in again", "Your session has ended.");
        }
        if (rest.equals("profile")) {
            // the member's BL profile: the home club (the default one) and the clubs the member may book at (all)
            JSONArray clubs = state.getJSONArray("clubs");
            JSONArray sites = new JSONArray();
            int home = clubs.getJSONObject(0).getInt("id");
            for (int i = 0; i < clubs.length(); i++) {
                sites.put(clubs.getJSONObject(i).getInt("id"));
                if (clubs.getJSONObject(i).optBoolean("isDefault")) {
                    home = clubs.getJSONObject(i).getInt("id");
                }
            }
            return new JSONObject().put("Success", true).put("User", new JSONObject().put("UserId", memberId)
                    .put("HomeClubID", home).put("CanBook", true).put("BookingClubIDs", sites));
        }
        if (rest.equals("mybookings")) {
            JSONArray bookings = new JSONArray();
            JSONArray all = state.getJSONArray("blBookings");
            for (int i = 0; i < all.length(); i++) {
                JSONObject session = findByKey(state.getJSONArray("blClasses"), "InstanceID", all.getJSONObject(i).getString("instanceId"));
                // showHistory 1 lists the classes begun, else those to come
                boolean past = java.time.Instant.parse(session.getString("StartTimeUTC")).isBefore(java.time.Instant.now());
                if (all.getJSONObject(i).getString("memberId").equals(memberId) && past == (body.optInt("showHistory") == 1)) {
                    bookings.put(blClassView(session, member));
                }
            }
            return new JSONObject().put("Success", true).put("Bookings", bookings)
                    .put("Sessions", bookings); // the same list, under the key the app's SessionListRequest reads
        }
        if (rest.equals("book")) {
            JSONObject session = findByKey(state.getJSONArray("blClasses"), "InstanceID", body.optString("instanceId"));
            if (session == null) {
                return blError("NotFound", "Not found", "There is no such class.");
            }
            String instanceId = session.getString("InstanceID");
            if (reservationOf("blBookings", "instanceId", instanceId, member) != null) {
                return blError("AlreadyBooked", "Already booked", "You are already on this class.");
            }
            String status;
            if (countWith("blBookings", "instanceId", instanceId, "Booked") < session.getInt("Capacity")) {
                status = "Booked";
            } else if (session.optBoolean("WaitingList")) {
                status = "BookedOnWaitingList";
            } else {
                return blError("ClassFull", "Class full", "There are no spaces left on this class.");
            }
            String bookingId = "b-" + nextId++;
            state.getJSONArray("blBookings").put(new JSONObject().put("id", bookingId)
                    .put("instanceId", instanceId).put("memberId", memberId).put("status", status));
            return new JSONObject().put("Success", true).put("BookingId", bookingId).put("Status", status)
                    .put("PaymentRequired", false)
                    .put("statusTitle", status.equals("Booked") ? "Booked" : "Waiting list")
                    .put("statusMsg", status.equals("Booked") ? "You are booked." : "The class is full; you are on its waiting list.");
        }
        if (rest.equals("cancel")) {
            JSONArray all = state.getJSONArray("blBookings");
            for (int i = 0; i < all.length(); i++) {
                JSONObject booking = all.getJSONObject(i);
                if (booking.getString("id").equals(body.optString("bookingId")) && booking.getString("memberId").equals(memberId)) {
                    all.remove(i);
                    if (booking.getString("status").equals("Booked")) {
                        promoteFirst("blBookings", "instanceId", booking.getString("instanceId"), "BookedOnWaitingList", "Booked");
                    }
                    return new JSONObject().put("Success", true).put("statusTitle", "Cancelled").put("statusMsg", "Your booking is cancelled.");
                }
            }
            return blError("NotFound", "Not found", "There is no such booking.");
        }
        return null;
    }

    JSONObject blClassView(JSONObject session, JSONObject member) throws JSONException {
        String instanceId = session.getString("InstanceID");
        int booked = countWith("blBookings", "instanceId", instanceId, "Booked");
        int waiting = countWith("blBookings", "instanceId", instanceId, "BookedOnWaitingList");
        boolean space = booked < session.getInt("Capacity");
        JSONObject mine = member == null ? null : reservationOf("blBookings", "instanceId", instanceId, member);
        JSONObject view = new JSONObject(session.toString()).put("NumberOfBookings", booked).put("NumberOfReservations", waiting)
                .put("ShowPay", false).put("PaymentRequired", false).put("ShowCancel", mine != null)
                .put("ShowBook", mine == null && (space || session.optBoolean("WaitingList")));
        if (mine == null) {
            // no booking of the member's: an empty booking id, as the app reads it unchecked
            view.put("UserBookingStatus", space ? "Available" : "None").put("UserBookingId", "")
                    .put("UserBookingStatusMsg", space ? "Spaces left: " + (session.getInt("Capacity") - booked) : "Full");
        } else if (mine.getString("status").equals("Booked")) {
            view.put("UserBookingStatus", "Booked").put("UserBookingId", mine.getString("id")).put("UserBookingStatusMsg", "Booked");
        } else {
            view.put("UserBookingStatus", "BookedWaitingList").put("UserBookingId", mine.getString("id")).put("UserBookingStatusMsg", "On the waiting list");
        }
        return view;
    }

    static JSONObject blError(String code, String title, String description) throws JSONException {
        return new JSONObject().put("Success", false).put("ErrorCode", code).put("ErrorTitle", title).put("ErrorDescription", description);
    }

    // ---- the Legend booking back-end (/legend/...: OAuth token, then orders and reservations) --

    private Object legend(HttpExchange exchange, String rest, JSONObject body) throws JSONException {
        if (rest.equals("token")) {
            String grant = body.optString("Grant_Type", body.optString("grant_type"));
            // OAuth 2.0 has the server authenticate the client on a client_credentials grant. Here
            // no client id or secret is read, and any such request gets a token that names no
            // contact.
            if (grant.equals("client_credentials")) {
                return new JSONObject().put("access_token", legendToken(null)).put("token_type", "Bearer").put("expires_in", 3600);
            }
            JSONArray members = state.getJSONArray("members");
            for (int i = 0; i < members.length(); i++) {
                JSONObject member = members.getJSONObject(i);
                if (grant.equals("password") && member.getString("email").equals(body.optString("username"))
                        && member.getString("password").equals(body.optString("password"))) {
                    return new JSONObject().put("access_token", legendToken(member)).put("token_type", "Bearer").put("expires_in", 3600);
                }
            }
            return new Reply(400, legendError("invalid_grant", "InvalidGrant", "Login failed", "The user name or password is wrong."));
        }
        JSONObject member = legendMember(exchange.getRequestHeaders().getFirst("Authorization"));
        String[] parts = rest.split("/");
        Object answer = legendPaths.route(exchange, rest, parts, body, member);
        if (answer != null) {
            return answer;
        }
        if (parts[0].equals("sessions") && parts.length == 2) {
            JSONObject session = findByKey(state.getJSONArray("legendSessions"), "identifier", parts[1]);
            return session == null ? new Reply(404, legendError(null, "NotFound", "Not found", "There is no such session."))
                    : legendSessionView(session, legendPaths.attendee(exchange, member));
        }
        if (rest.equals("facility-uses/activitylist")) {
            // the bookable activities with the sites that offer them
            return new JSONObject().put("concepts", state.getJSONArray("legendActivities"));
        }
        if (rest.equals("sessions")) {
            // one page (pageNo, pageSize) of the sessions starting from dateFrom to dateEnd, with their places left
            JSONArray items = new JSONArray();
            JSONArray sessions = LegendPaths.between(state.getJSONArray("legendSessions"), body.optString("dateFrom"), body.optString("dateEnd"));
            int size = body.optInt("pageSize", 100);
            for (int i = (body.optInt("pageNo", 1) - 1) * size; i < sessions.length() && items.length() < size; i++) {
                items.put(legendSessionView(sessions.getJSONObject(i), member));
            }
            return new JSONObject().put("items", items).put("totalRecords", sessions.length()).put("currentPage", body.optInt("pageNo", 1));
        }
        if (member == null) {
            return new Reply(401, legendError(null, "Unauthorized", "Sign in again", "Your session has ended."));
        }
        if (rest.equals("contacts/current")) {
            // the signed-in contact's profile, with the membership card the data file gives them
            JSONObject contact = new JSONObject().put("identifier", member.getString("memberId"))
                    .put("firstName", member.getString("firstName")).put("lastName", member.getString("lastName"))
                    .put("email", member.getString("email"));
            JSONObject membership = state.optJSONObject("legendMemberships") == null ? null
                    : state.getJSONObject("legendMemberships").optJSONObject(member.getString("memberId"));
            if (membership != null && membership.has("homeLocation")) {
                contact.put("location", membership.getJSONObject("homeLocation")); // the member's home site
            }
            return membership == null ? contact : contact.put("membership", membership);
        }
        if (rest.equals("contacts/current/debts")) {
            // the member's outstanding charges, less those already put in their order
            JSONArray debts = new JSONArray();
            JSONArray all = state.getJSONObject("legendDebts").optJSONArray(member.getString("memberId"));
            JSONObject order = findByKey(state.getJSONArray("legendOrders"), "memberId", member.getString("memberId"));
            for (int i = 0; all != null && i < all.length(); i++) {
                String debtId = all.getJSONObject(i).getString("identifier");
                if (order == null || !order.optJSONArray("debts").toString().contains("\"" + debtId + "\"")) {
                    debts.put(all.getJSONObject(i));
                }
            }
            return new JSONObject().put("data", debts);
        }
        if (parts.length == 4 && parts[0].equals("orders") && parts[2].equals("orderitems") && parts[3].equals("billing-debt")) {
            JSONObject order = findByKey(state.getJSONArray("legendOrders"), "identifier", parts[1]);
            JSONArray all = state.getJSONObject("legendDebts").optJSONArray(member.getString("memberId"));
            JSONObject debt = all == null ? null : findByKey(all, "identifier", body.optString("identifier"));
            if (order == null || debt == null || !order.getString("memberId").equals(member.getString("memberId"))) {
                return new Reply(404, legendError(null, "NotFound", "Not found", "There is no such charge."));
            }
            order.getJSONArray("debts").put(debt.getString("identifier"));
            return new JSONObject().put("identifier", "oi-" + nextId++).put("orderedItem", new JSONObject().put("identifier", debt.getString("identifier")));
        }
        if (rest.equals("orders")) {
            // the member's open order (their cart) with what it holds; a first call opens one
            JSONObject order = findByKey(state.getJSONArray("legendOrders"), "memberId", member.getString("memberId"));
            if (order == null) {
                order = new JSONObject().put("identifier", "o-" + nextId++).put("memberId", member.getString("memberId")).put("debts", new JSONArray());
                state.getJSONArray("legendOrders").put(order);
            }
            return legendOrderView(order);
        }
        if (parts.length == 4 && parts[0].equals("orders") && parts[2].equals("orderitems") && parts[3].equals("session")) {
            JSONObject order = findByKey(state.getJSONArray("legendOrders"), "identifier", parts[1]);
            if (order == null || !order.getString("memberId").equals(member.getString("memberId"))) {
                return new Reply(404, legendError(null, "NotFound", "Not found", "There is no such order."));
            }
            JSONObject item = body.optJSONObject("Session") != null ? body.getJSONObject("Session") : body;
            JSONObject session = findByKey(state.getJSONArray("legendSessions"), "identifier", item.optString("identifier"));
            if (session == null) {
                return new Reply(404, legendError(null, "NotFound", "Not found", "There is no such session."));
            }
            String sessionId = session.getString("identifier");
            JSONObject attendee = legendPaths.attendee(exchange, member); // X-On-Behalf-Of: a place for a guest of the member
            if (legendPaths.held(sessionId, attendee, item.optString("ticketTypeId")) != null) {
                return new Reply(409, legendError(null, "AlreadyReserved", "Already booked", "You already have a place on this session."));
            }
            String status;
            if (legendTaken(sessionId) < session.getInt("maximumAttendeeCapacity")) {
                status = "Reserved";
            } else if (countWith("legendReservations", "sessionId", sessionId, "WaitingList") < session.optInt("maximumWaitingListCapacity")) {
                status = "WaitingList";
            } else {
                return new Reply(409, legendError(null, "SessionFull", "Fully booked", "There are no places left on this session."));
            }
            String reservationId = "lr-" + nextId++;
            state.getJSONArray("legendReservations").put(new JSONObject().put("id", reservationId).put("sessionId", sessionId)
                    .put("memberId", attendee.getString("memberId")).put("status", status).put("orderId", order.getString("identifier"))
                    .put("ticketTypeId", item.optString("ticketTypeId")));
            return new JSONObject().put("identifier", "oi-" + nextId++)
                    .put("orderedItem", new JSONObject().put("reservationIdentifier", reservationId));
        }
        if (parts.length >= 3 && parts[0].equals("contacts") && parts[2].equals("reservations")
                && (parts[1].equals("current") || parts[1].equals(member.getString("memberId")))) {
            JSONArray data = new JSONArray();
            JSONArray all = state.getJSONArray("legendReservations");
            for (int i = 0; i < all.length(); i++) {
                JSONObject reservation = all.getJSONObject(i);
                if (reservation.getString("memberId").equals(member.getString("memberId"))
                        && (parts.length == 3 || reservation.getString("id").equals(parts[3]))) {
                    data.put(new JSONObject().put("identifier", reservation.getString("id"))
                            .put("reservationStatus", reservation.getString("status"))
                            .put("activeOrderIdentifier", reservation.getString("orderId"))
                            .put("potentialAction", new JSONArray().put(reservation.getString("status").equals("WaitingList")
                                    ? "ShowRemoveFromWaitingList" : "ShowCancelBooking"))
                            .put("reservationFor", legendPaths.listed(reservation, legendPaths.reservedFor(reservation, member))));
                }
            }
            if (parts.length == 4) {
                return data.length() == 0 ? new Reply(404, legendError(null, "NotFound", "Not found", "There is no such reservation."))
                        : data.getJSONObject(0);
            }
            return new JSONObject().put("data", data);
        }
        return null;
    }

    /** An order as the cart reads it: each reserved place is an item (its attendee, ticket type and session or court slot), priced from legendPrices. */
    JSONObject legendOrderView(JSONObject order) throws JSONException {
        JSONArray items = new JSONArray();
        JSONArray all = state.getJSONArray("legendReservations");
        for (int i = 0; i < all.length(); i++) {
            JSONObject reservation = all.getJSONObject(i);
            if (reservation.getString("orderId").equals(order.getString("identifier")) && reservation.getString("status").equals("Reserved")) {
                JSONObject ordered = legendPaths.orderedItem(reservation);
                items.put(new JSONObject().put("identifier", "oi-" + reservation.getString("id"))
                        .put("orderIdentifier", order.getString("identifier"))
                        .put("type", ordered.getJSONObject("reservationFor").getString("type").equals("ReservationForSession") ? "Session" : "FacilityUse")
                        .put("orderedItem", ordered)
                        .put("price", new JSONObject().put("price", state.getJSONObject("legendPrices").optDouble(reservation.getString("sessionId"), 0))
                                .put("priceCurrency", "GBP")));
            }
        }
        JSONArray debts = order.optJSONArray("debts");
        for (int i = 0; debts != null && i < debts.length(); i++) {
            JSONObject debt = findByKey(state.getJSONObject("legendDebts").getJSONArray(order.getString("memberId")), "identifier", debts.getString(i));
            items.put(new JSONObject().put("identifier", "oi-" + debts.getString(i)).put("orderIdentifier", order.getString("identifier"))
                    .put("type", "BillingDebt").put("orderedItem", new JSONObject().put("identifier", debts.getString(i)))
                    .put("price", new JSONObject().put("price", debt.getDouble("price")).put("priceCurrency", debt.getString("priceCurrency"))));
        }
        return legendPaths.withPayments(order, new JSONObject().put("identifier", order.getString("identifier")).put("orderItem", items));
    }

    /** Places held (reserved in an order or booked) on a session. */
    int legendTaken(String sessionId) throws JSONException {
        return countWith("legendReservations", "sessionId", sessionId, "Reserved")
                + countWith("legendReservations", "sessionId", sessionId, "Booked");
    }

    JSONObject legendSessionView(JSONObject session, JSONObject member) throws JSONException {
        String sessionId = session.getString("identifier");
        int placesLeft = session.getInt("maximumAttendeeCapacity") - legendTaken(sessionId);
        int waitingLeft = session.optInt("maximumWaitingListCapacity") - countWith("legendReservations", "sessionId", sessionId, "WaitingList");
        // what the session offers now: a place, else a waiting-list place
        // what the session offers now: a place, else a waiting-list place; to a member with a place, its cancelling
        JSONObject place = member == null ? null : reservationOf("legendReservations", "sessionId", sessionId, member);
        JSONArray actions = new JSONArray();
        if (place != null) {
            actions.put(place.getString("status").equals("WaitingList") ? "ShowRemoveFromWaitingList" : "ShowCancelBooking");
        } else if (placesLeft > 0) {
            actions.put("ShowBook");
        } else if (waitingLeft > 0) {
            actions.put("ShowAddToWaitingList");
        }
        JSONObject view = new JSONObject(session.toString()).put("type", "ReservationForSession")
                .put("remainingAttendeeCapacity", placesLeft).put("remainingWaitingListCapacity", waitingLeft)
                .put("potentialAction", actions).put("offer", legendPaths.offers(sessionId));
        return legendPaths.withActivity(place == null ? view : view.put("onBehalfOf", legendPaths.placeView(place)));
    }

    /** The member whose Legend token (an unsigned JWT issued here) the Authorization header carries. */
    private JSONObject legendMember(String authorization) throws JSONException {
        if (authorization == null || !authorization.startsWith("Bearer ")) {
            return null;
        }
        String[] jwt = authorization.substring("Bearer ".length()).split("\\.");
        if (jwt.length < 2) {
            return null;
        }
        JSONObject payload;
        try {
            payload = new JSONObject(new String(Base64.getUrlDecoder().decode(jwt[1]), StandardCharsets.UTF_8));
        } catch (IllegalArgumentException e) {
            return null;
        }
        if (payload.optLong("exp") < System.currentTimeMillis() / 1000) {
            return null;
        }
        return mfMember(payload.optString("ContactIdentifier", null));
    }

    private static String legendToken(JSONObject member) throws JSONException {
        Base64.Encoder enc = Base64.getUrlEncoder().withoutPadding();
        JSONObject payload = new JSONObject().put("exp", System.currentTimeMillis() / 1000 + 3600);
        if (member != null) {
            payload.put("username", member.getString("email")).put("ContactIdentifier", member.getString("memberId"));
        }
        return enc.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + enc.encodeToString(payload.toString().getBytes(StandardCharsets.UTF_8)) + ".";
    }

    static JSONObject legendError(String error, String code, String title, String message) throws JSONException {
        JSONObject body = new JSONObject().put("code", code).put("title", title).put("userMessage", message)
                .put("developerMessage", message).put("requestId", Long.toHexString(System.nanoTime()));
        return error == null ? body : body.put("error", error);
    }

    // ---- the ES sign-in (/es/login?uid=..&pwd=..: the password comes as its MD5 hex) ---------

    private Object esLogin(JSONObject query) throws JSONException {
        JSONArray members = state.getJSONArray("members");
        for (int i = 0; i < members.length(); i++) {
            JSONObject member = members.getJSONObject(i);
            if (member.getString("email").equals(query.optString("uid"))
                    && md5Hex(member.getString("password")).equalsIgnoreCase(query.optString("pwd"))) {
                // The connection string names the member's page; its last path segment is the id.
                String connection = baseUrl() + "/es/members/" + member.getString("memberId");
                return new JSONObject().put("conStr", Base64.getEncoder().encodeToString(connection.getBytes(StandardCharsets.UTF_8)));
            }
        }
        // a refused sign-in names no member (an empty conStr); a 401 would read as the app's own token expiring
        return new JSONObject().put("conStr", "");
    }

    private static String md5Hex(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format(Locale.ROOT, "%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- shared helpers over the reservation lists -------------------------------------------

    /** Answers an HTML page with 200. */
    static void sendPage(HttpExchange exchange, String page) throws IOException {
        byte[] out = page.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    static JSONObject findByKey(JSONArray items, String key, String value) throws JSONException {
        for (int i = 0; i < items.length(); i++) {
            if (items.getJSONObject(i).optString(key).equals(value)) {
                return items.getJSONObject(i);
            }
        }
        return null;
    }

    /** The member's reservation in the named list on the item whose id field is itemKey=itemId. */
    JSONObject reservationOf(String list, String itemKey, String itemId, JSONObject member) throws JSONException {
        JSONArray all = state.getJSONArray(list);
        for (int i = 0; i < all.length(); i++) {
            JSONObject reservation = all.getJSONObject(i);
            if (reservation.getString(itemKey).equals(itemId) && reservation.getString("memberId").equals(member.getString("memberId"))) {
                return reservation;
            }
        }
        return null;
    }

    int countWith(String list, String itemKey, String itemId, String status) throws JSONException {
        JSONArray all = state.getJSONArray(list);
        int count = 0;
        for (int i = 0; i < all.length(); i++) {
            JSONObject reservation = all.getJSONObject(i);
            if (reservation.getString(itemKey).equals(itemId) && reservation.getString("status").equals(status)) {
                count++;
            }
        }
        return count;
    }

    /** The earliest reservation with status from on the item moves to status to. */
    private void promoteFirst(String list, String itemKey, String itemId, String from, String to) throws JSONException {
        JSONArray all = state.getJSONArray(list);
        for (int i = 0; i < all.length(); i++) {
            JSONObject reservation = all.getJSONObject(i);
            if (reservation.getString(itemKey).equals(itemId) && reservation.getString("status").equals(from)) {
                reservation.put("status", to);
                return;
            }
        }
    }

    private static void removeFrom(JSONArray items, JSONObject item) {
        for (int i = 0; i < items.length(); i++) {
            if (items.opt(i) == item) {
                items.remove(i);
                return;
            }
        }
    }

    private JSONObject bookingView(JSONObject booking) throws JSONException {
        JSONObject view = new JSONObject().put("bookingRef", booking.getInt("bookingRef"))
                .put("bookingId", booking.getInt("bookingRef"))
                .put("memberId", booking.getString("memberId"))
                .put("status", gsListedStatus(booking))
                .put("showCancel", true).put("showBook", false).put("showPay", false)
                .put("payOption", new JSONObject());
        if (booking.has("activityId")) {
            JSONObject activity = activity(booking.getString("activityId"));
            return view.put("startTimeUTC", booking.getLong("startTimeUTC"))
                    .put("endTimeUTC", booking.getLong("startTimeUTC") + activity.getLong("d") * 60)
                    .put("bookableItem", new JSONObject().put("id", booking.getString("bookableItemId")))
                    .put("activity", activity);
        }
        // A class booking: the class stands as the booked "activity", its place as the bookable item.
        JSONObject session = findByKey(state.getJSONArray("gsSessions"), "id", booking.getString("sessionId"));
        JSONObject sessionView = gsSessionView(session, null);
        String placeId = session.getString("id") + "-place";
        JSONObject activity = new JSONObject().put("id", session.getString("id")).put("n", session.getString("title"))
                .put("category", "class").put("wc", session.optString("description"))
                .put("site", new JSONObject().put("id", session.getString("siteId")).put("n", session.getString("siteName")))
                .put("type", new JSONObject().put("id", "0").put("n", session.getString("type")))
                .put("d", (session.getLong("endTimeUTC") - session.getLong("startTimeUTC")) / 60)
                .put("price", session.optString("cost", "0.00"))
                .put("slotsTotal", session.getInt("slotsTotal")).put("slotsAvailable", sessionView.getInt("slotsAvailable"))
                .put("bookableItems", new JSONArray().put(new JSONObject().put("id", placeId).put("n", "Place")));
        return view.put("startTimeUTC", session.getLong("startTimeUTC")).put("endTimeUTC", session.getLong("endTimeUTC"))
                .put("bookableItem", new JSONObject().put("id", placeId))
                .put("activity", activity);
    }

    JSONObject activity(String id) throws JSONException {
        JSONArray activities = state.getJSONArray("gsActivities");
        for (int i = 0; i < activities.length(); i++) {
            if (activities.getJSONObject(i).getString("id").equals(id)) {
                return activities.getJSONObject(i);
            }
        }
        return null;
    }

    /** The member whose GS token (Authorisation header) or user and pw headers match, or null. */
    JSONObject member(HttpExchange exchange) throws JSONException {
        String bearer = exchange.getRequestHeaders().getFirst("Authorisation");
        if (bearer != null && bearer.startsWith("Bearer ")) {
            // A token issued by /api/token: its payload names the member, and it holds until exp.
            String[] jwt = bearer.substring("Bearer ".length()).split("\\.");
            try {
                JSONObject payload = new JSONObject(new String(Base64.getUrlDecoder().decode(jwt[1]), StandardCharsets.UTF_8));
                return payload.optLong("exp") < System.currentTimeMillis() / 1000 ? null : mfMember(payload.optString("sub", null));
            } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
                return null;
            }
        }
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

    static JSONObject gsDoc(String type) throws JSONException {
        return new JSONObject().put("apiVer", "1.0").put("responseDocType", type);
    }

    static JSONObject gsError(String code, String title, String description) throws JSONException {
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
