package api;

import app.api3.ApiError;

/** Told the outcome of an ApiTask. */
public interface TaskListener {
    void onSuccess(ApiTask task, Object result);

    void onError(ApiTask task, ApiError error);
}
