package app.api.base;

import app.api.ApiRequest;
import app.api3.ApiError;

/**
 * Told the outcome of an ApiRequest: its result, or the error it failed with.
 */
public interface RequestListener {
    void onRequestSuccess(ApiRequest request, Object result);

    void onRequestFailure(ApiRequest request, ApiError error);
}
