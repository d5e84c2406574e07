/*
 * Turns one operation into an OkHttp call. createCall is static and reads serverUrl and
 * httpCallFactory from the instance it is given. It writes the operation's query, name and
 * variables into one JSON object, sends it as a UTF-8 POST with a JSON Accept header, and returns
 * the new call without storing it in call.
 */
package app.http;

import app.mediarouter.MultiCallback;
import app.operation.CallKind;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The HTTP call of one GraphQL operation: createCall builds a POST of the operation (its query,
 * operation name and variables as JSON) to the server URL; call holds it until it is enqueued.
 */
public final class PreparedCall {
    /**
     * OkHttp's RequestBody.create encodes the body text in this UTF-8 charset.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public final HttpUrl serverUrl;
    public final Call.Factory httpCallFactory;
    public final MultiCallback tracker;
    public Call call;

    public PreparedCall(HttpUrl serverUrl, Call.Factory httpCallFactory, MultiCallback tracker) {
        this.serverUrl = serverUrl;
        this.httpCallFactory = httpCallFactory;
        this.tracker = tracker;
    }

    public static Call createCall(PreparedCall preparedCall, CallKind operation) throws IOException {
        JSONObject body = new JSONObject();
        try {
            body.put("query", operation.queryDocument());
            body.put("operationName", operation.name().name());
            JSONObject variables = new JSONObject();
            for (Map.Entry<String, Object> entry : operation.variables().valueMap().entrySet()) {
                // org.json's put removes a key whose value is null, so JSONObject.NULL keeps it: a
                // variable id with no value is written as "id":null instead of being left out.
                variables.put(entry.getKey(), entry.getValue() == null ? JSONObject.NULL : entry.getValue());
            }
            body.put("variables", variables);
        } catch (JSONException e) {
            // Wrapping the exception lets callers handle a body that can't be built through the
            // method's IOException alone.
            throw new IOException("Failed to write the operation's body", e);
        }
        Request request = new Request.Builder()
                .url(preparedCall.serverUrl)
                .header("Accept", "application/json")
                .post(RequestBody.create(JSON, body.toString()))
                .build();
        // The factory only creates the call; no request goes out until the call is executed or
        // enqueued.
        return preparedCall.httpCallFactory.newCall(request);
    }
}
