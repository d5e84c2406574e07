/*
 * Base of the HTTP requests: subclasses fill body and headers, and execute turns them into one
 * call on a shared client. execute adds default headers, calls addCommonParams and copies the
 * header map. It then encodes body by method: query parameters for GET, form or JSON for POST,
 * JSON for PATCH, nothing for DELETE. getError creates one ApiError per request on first use.
 * handleException maps network failures and status codes onto that error's code, and subclasses
 * report it through notifyFailure.
 */
package app.api3;

import com.albelix.myfitapplib.R;
import android.net.Uri;
import android.os.Build;

import app.cache.CacheCollector;
import app.cache.CacheTimeUnit;
import app.cache.CollectorInterceptor;
import app.http.CacheControlBuilder;
import app.http.FormBodyBuilder;
import app.http.HeadersBuilder;
import app.http.HttpClient;
import app.http.HttpResponse;
import app.http.MediaType;
import app.http.RequestBody;
import app.http.RequestBuilder;

import com.albelix.myfitapplib.App;
import com.albelix.utils.ClickListenerHolder;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseRequest {

    /**
     * Raw map from header name to value; execute casts both to String, so a non-String value
     * throws ClassCastException there.
     */
    public final HashMap headers = new HashMap();
    public String logTag = "MFA";
    /**
     * Only read for POST: xWwwFormUrlencoded sends body as form fields, and any other value sends
     * JSON.
     */
    public BodyFormat bodyFormat = BodyFormat.json;
    /**
     * Holds the parameters set by the put methods; for a wrapped POST or PATCH, execute replaces
     * it with the wrapper object.
     */
    public JSONObject body = new JSONObject();
    // 0 = GET, 1 = POST, 3 = DELETE, 4 = PATCH
    public int method = 0;
    /**
     * For GET with parameters, execute overwrites this with the URL carrying the query string.
     */
    public String url;
    public long startTime, endTime;
    /** How long the call took, in milliseconds, like endTime once it has ended. */
    public long duration;
    public String responseText;
    public ApiError error;
    /**
     * When set, JSON POST and PATCH bodies are sent as {wrapperKey: body}; form and GET encoding
     * ignore it.
     */
    public String wrapperKey = null;
    public Object tag;
    /**
     * When true, execute attaches a no-cache directive from CacheControlBuilder to the request.
     */
    public boolean useCache = false;
    public final Callback callback;

    public BaseRequest(String url, Callback callback) {
        this.url = url;
        this.callback = callback;
    }

    /**
     * A later value replaces an earlier one for the same name. execute sets User-Agent,
     * Content-Type and Accept on every run, replacing those names if they were set before.
     */
    public final void addHeader(String header, String value) {
        try {
            headers.put(header, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the value before the key, unlike the other put methods.
     */
    public final void putInt2(int value, String key) {
        try {
            body.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void putObject(Object value, String key) {
        try {
            body.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void putLong(String key, Long value) {
        try {
            body.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Not final, so subclasses may override it; with org.json a null value removes the key instead
     * of storing null.
     */
    public void putString2(String key, String value) {
        try {
            body.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void putArray(String key, JSONArray values) {
        try {
            body.put(key, values);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void putJsonObject(String key, JSONObject value) {
        try {
            body.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void putBoolean2(String key, boolean value) {
        try {
            body.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public abstract void handleSuccessResponse(JSONObject response);

    /**
     * Only sets the error code; reporting is left to subclasses. A timeout sets 1006. An
     * unknown-host error sets 1009 if its message names an SSL exception, otherwise 1002. A 404
     * then sets 1008 and a 401 or 403 sets 1007, overriding any code from the exception. Other
     * exceptions and statuses leave the code unchanged.
     */
    public void handleException(IOException e, HttpResponse response) {
        if (e != null) {
            if (e instanceof SocketTimeoutException) {
                getError().setCode(1006);
            } else if (e instanceof UnknownHostException) {
                String msg = e.getMessage();
                if (msg != null && (msg.contains("SSLProtocolException") || msg.contains("SSLHandshakeException"))) {
                    getError().setCode(1009);
                } else {
                    getError().setCode(1002);
                }
            }
        }
        if (response != null) {
            int responseCode = response.code;
            if (responseCode == 404) {
                getError().setCode(1008);
                return;
            } else if (responseCode == 403 || responseCode == 401) {
                getError().setCode(1007);
                return;
            }
        }
    }

    public abstract void addCommonParams();

    /**
     * Created lazily, so every caller within one request shares and changes the same object.
     */
    public final ApiError getError() {
        if (error == null) {
            error = new ApiError();
        }
        return error;
    }

    public abstract void notifyFailure(ApiError error);

    /** The request's error, made on first use (the same one getError gives). */
    public ApiError getApiError() {
        return getError();
    }

    /** Puts key = value into the body, as putString2 does. */
    public void addParam(String key, String value) {
        putString2(key, value);
    }

    public void execute() {
        startTime = System.currentTimeMillis();
        App app = App.instance;
        // The client lives on App.instance. It is built once with 20-second connect and read
        // timeouts and the cache collector interceptor, then reused by every request.
        if (app.client == null) {
            CacheCollector cacheCollector = new CacheCollector(app.getApplicationContext(), true, CacheTimeUnit.ONE_HOUR);
            CollectorInterceptor collectorInterceptor = new CollectorInterceptor.CollectorInterceptorBuilder(app.getApplicationContext())
                    .collector(cacheCollector)
                    .build();
            app.client = new HttpClient.HttpClientBuilder()
                    .connectTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .addInterceptor(collectorInterceptor)
                    .build();
        }
        HttpClient httpClient = app.client;

        RequestBuilder.Builder builder = new RequestBuilder.Builder();

        //add default headers
        addHeader("User-Agent", App.instance.getString(R.string.api_user_agent_name) + "/" + App.instance.getVersionCode() + " Android " + Build.VERSION.RELEASE + " " + Build.MODEL);
        addHeader("Content-Type", "application/json");
        addHeader("Accept", "application/json");
        // Runs after the default headers and before the copy below, so headers and parameters
        // added here are included.
        addCommonParams();
        //copy the collected headers into the request
        HeadersBuilder headersBuilder = new HeadersBuilder();
        for (Object o : headers.entrySet()) {
            Map.Entry pair = (Map.Entry) o;
            String key = (String) pair.getKey();
            String value = (String) pair.getValue();
            headersBuilder.addUnsafeNonAscii(key, value);
        }
        builder.headers(headersBuilder.build());
        if (useCache) {
            builder.cacheControl(new CacheControlBuilder().noCache().build());
        }
        // A POST body is sent either as form fields or as JSON wrapped under wrapperKey when that
        // is set. Form values come from each value's toString, so a nested object becomes its JSON
        // text.
        if (method == 1) {
            if (bodyFormat == BodyFormat.xWwwFormUrlencoded) {
                FormBodyBuilder.Builder formBuilder = new FormBodyBuilder.Builder(null);
                if (body.keys() != null) {
                    for (Iterator<String> it = body.keys(); it.hasNext(); ) {
                        String key = it.next();
                        try {
                            formBuilder.add(key, body.get(key).toString());
                        } catch (JSONException e) {
                            //ignore
                        }
                    }
                }
                builder.post(formBuilder.build());
            } else {
                MediaType jsonType = MediaType.parse("application/json; charset=utf-8");
                if (wrapperKey != null) {
                    JSONObject wrapperBody = new JSONObject();
                    try {
                        wrapperBody.put(wrapperKey, body);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // body now points at the wrapper, so the original parameters sit one level
                    // down.
                    body = wrapperBody;
                }
                RequestBody bodyJson = RequestBody.create(jsonType, body.toString());
                builder.post(bodyJson);
            }
        } else if (method == 0 && body.keys() != null) {
            Uri.Builder urlBuilder = Uri.parse(url).buildUpon();
            for (Iterator<String> it = body.keys(); it.hasNext(); ) {
                String key = it.next();
                try {
                    urlBuilder.appendQueryParameter(key, body.get(key).toString());
                } catch (JSONException e) {
                    //ignore
                }
            }
            url = urlBuilder.build().toString();
        }
        // DELETE sends no body, so any parameters put into body are dropped. PATCH is encoded like
        // a JSON POST and ignores bodyFormat.
        if (method == 3) {
            builder.method("DELETE", null);
        } else if (method == 4) {
            MediaType jsonType = MediaType.parse("application/json; charset=utf-8");
            if (wrapperKey != null) {
                JSONObject wrapperBody = new JSONObject();
                try {
                    wrapperBody.put(wrapperKey, body);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                body = wrapperBody;
            }
            RequestBody bodyJson = RequestBody.create(jsonType, body.toString());
            builder.method("PATCH", bodyJson);
        }
        // Set last so that a GET uses the URL rebuilt above.
        builder.url(url);
        // The built request goes to newCall and enqueue, with this request inside a
        // ClickListenerHolder.
        httpClient.newCall(builder.build()).enqueue(new ClickListenerHolder(21, this));
    }
}
