package com.albelix.utils;

import app.api.base.ServerlessCallback;
import app.api.base.ServerlessRequest;
import app.api3.ApiError;

/**
 * A request callback that hands a failed request's error to binderItemSelected (as the model,
 * at position 0 of adapter 0). A success is not handed on.
 */
public interface BinderListener extends ServerlessCallback {

    void binderItemSelected(Object model, int adapter, int position);

    @Override
    default void onSuccess(ServerlessRequest request, Object data) {
    }

    @Override
    default void onError(ServerlessRequest request, ApiError error) {
        binderItemSelected(error, 0, 0);
    }
}
