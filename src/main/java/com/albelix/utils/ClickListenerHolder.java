package com.albelix.utils;

import java.io.IOException;

import app.api3.BaseRequest;
import app.http.HttpResponse;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The tag decides what target is and how the outcome of an HTTP call reaches it. Tag 21: target is
 * the BaseRequest whose call this is. Everything runs on the OkHttp thread the call ends on.
 */
public final class ClickListenerHolder implements Callback {
    public final int tag;
    public final Object target;

    public ClickListenerHolder(int tag, Object target) {
        this.tag = tag;
        this.target = target;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        switch (tag) {
            case 21: {
                BaseRequest request = (BaseRequest) target;
                request.endTime = System.currentTimeMillis() - request.startTime;
                request.duration = request.endTime;
                request.handleException(e, null);
                break;
            }
            default:
                break;
        }
    }

    /**
     * A 2xx body is parsed as a JSON object and handed to handleSuccessResponse; a body that is no
     * JSON object gets code 1004. Any other status goes to handleException with the status and the
     * body kept on the error.
     */
    @Override
    public void onResponse(Call call, Response response) throws IOException {
        switch (tag) {
            case 21: {
                BaseRequest request = (BaseRequest) target;
                String text;
                try (ResponseBody body = response.body()) {
                    text = body != null ? body.string() : "";
                } catch (IOException e) {
                    request.endTime = System.currentTimeMillis() - request.startTime;
                    request.duration = request.endTime;
                    request.handleException(e, new HttpResponse(response));
                    return;
                }
                request.endTime = System.currentTimeMillis() - request.startTime;
                request.duration = request.endTime;
                request.responseText = text;
                if (!response.isSuccessful()) {
                    request.getError().setHttpStatusCode(response.code());
                    request.getError().setResponseBody(text);
                    request.handleException(null, new HttpResponse(response));
                    return;
                }
                JSONObject json;
                try {
                    json = new JSONObject(text);
                } catch (JSONException e) {
                    request.getError().setCode(1004);
                    request.getError().setResponseBody(text);
                    request.handleException(null, new HttpResponse(response));
                    return;
                }
                request.handleSuccessResponse(json);
                break;
            }
            default:
                response.close();
                break;
        }
    }
}
