package apicall;

import app.api3.ApiError;

/** Told the outcome of a Request. */
public interface RequestListener {
    void onSuccess(Request request, Object result);

    void onError(Request request, ApiError error);
}
