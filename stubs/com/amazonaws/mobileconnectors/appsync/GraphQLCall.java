// Part of the stand-in for the AWS AppSync client (the SDK is not served for this build): one
// query or mutation. Enqueued (f or enqueue), an operation that carries its document and field
// mapper (api.Mutation, api.GraphQLOperation) is posted as {query, variables} to the client's
// endpoint on a background thread, and its answer's data is read through the operation's own
// mapper and handed to the callback (an answer that can't be read is a failure); a call that
// can't reach the endpoint (none set, a failed connection, a status other than 200) and an
// operation without a document fail on the network, as without the service. A cancelled call
// tells nobody.
package com.amazonaws.mobileconnectors.appsync;

import api.InputFieldMarshaller;
import api.InputFieldWriter;
import api.Mutation;
import api.ResponseFieldMapper;

import app.operation.CallKind;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GraphQLCall {
    private static final OkHttpClient HTTP = new OkHttpClient();

    public final Object operation;
    private final AWSAppSyncClient client;
    private boolean cancelled;

    GraphQLCall(AWSAppSyncClient client, Object operation) {
        this.client = client;
        this.operation = operation;
    }

    /** The same call, answered from the network only. */
    public GraphQLCall g() {
        return this;
    }

    public void f(Object callback) {
        enqueue(callback);
    }

    public void enqueue(final Object callback) {
        if (cancelled) {
            return;
        }
        String endpoint = client.endpoint();
        final ResponseFieldMapper mapper = operation instanceof Mutation ? ((Mutation) operation).responseFieldMapper()
                : operation instanceof api.GraphQLOperation ? ((api.GraphQLOperation) operation).responseFieldMapper() : null;
        if (endpoint == null || mapper == null) {
            AppSyncUnavailable.failCall(callback);
            return;
        }
        CallKind kind = (CallKind) operation;
        final JSONObject variables = new JSONObject();
        String body;
        try {
            kind.variables().marshaller().marshal(new JsonInputWriter(variables));
            body = new JSONObject().put("query", kind.queryDocument()).put("variables", variables).toString();
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        Request request = new Request.Builder().url(endpoint)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body)).build();
        HTTP.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!cancelled) {
                    AppSyncUnavailable.failCall(callback);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text = response.body().string();
                if (cancelled) {
                    return;
                }
                if (response.code() != 200) {
                    AppSyncUnavailable.failCall(callback);
                    return;
                }
                Object data;
                List<String> errors = new ArrayList<>();
                try {
                    JSONObject answer = new JSONObject(text);
                    JSONArray listed = answer.optJSONArray("errors");
                    for (int i = 0; listed != null && i < listed.length(); i++) {
                        errors.add(listed.getJSONObject(i).optString("message"));
                    }
                    JSONObject json = answer.optJSONObject("data");
                    data = json == null ? null : mapper.map(new JsonResponseReader(json));
                } catch (JSONException | RuntimeException e) {
                    AppSyncUnavailable.failAnswer(callback, e);
                    return;
                }
                AppSyncUnavailable.answer(callback, data, errors);
            }
        });
    }

    public void cancel() {
        cancelled = true;
    }

    /** Writes an operation's variables into a JSON object, a nested input as a nested object. */
    private static final class JsonInputWriter implements InputFieldWriter {
        private final JSONObject json;

        JsonInputWriter(JSONObject json) {
            this.json = json;
        }

        private void put(String name, Object value) {
            try {
                json.put(name, value == null ? JSONObject.NULL : value);
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
        }

        @Override
        public void writeString(String name, String value) {
            put(name, value);
        }

        @Override
        public void writeInt(String name, Integer value) {
            put(name, value);
        }

        @Override
        public void writeBoolean(String name, Boolean value) {
            put(name, value);
        }

        @Override
        public void writeObject(String name, InputFieldMarshaller marshaller) {
            if (marshaller == null) {
                put(name, null);
                return;
            }
            JSONObject nested = new JSONObject();
            marshaller.marshal(new JsonInputWriter(nested));
            put(name, nested);
        }
    }
}
