/*
 * Forwards each result callback for a RequestHandler and key to ThreadUtils.a. Serverless errors
 * and successes go with the request in an ApiResultTask coded 8 and 7, while onResult passes only
 * this object, in an L_2 tagged 16.
 */
package com.albelix.utils;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.albelix.eventTypeList.ApiResultTask;
import app.api3.ApiError;
import app.api.base.ServerlessCallback;
import app.api.base.ServerlessRequest;
import spatial.RequestHandler;

public final class ThreadedCallback implements ServerlessCallback, ResultCallback {
    
    /**
     * The handler and key are fixed for the callback's lifetime and go with this object into every
     * task.
     */
    public final RequestHandler target;
    public final String key;

    public ThreadedCallback(
        RequestHandler requestHandler,
        String key
    ) {
        this.target = requestHandler;
        this.key = key;
    }

    @Override
    public void onResult(Boolean value, ApiError apiError) {
        ThreadUtils.a(new androidx.fragment.app.L_2(16, this));
    }

    @Override
    public void onError(
        ServerlessRequest serverlessRequest,
        ApiError apiError
    ) {
        ThreadUtils.a(
            new ApiResultTask(this, apiError, serverlessRequest, 8)
        );
    }

    @Override
    public void onSuccess(
        ServerlessRequest serverlessRequest,
        Object object
    ) {
        ThreadUtils.a(
            new ApiResultTask(this, object, serverlessRequest, 7)
        );
    }
}
