/*
 * Single-method callback reporting a nullable success flag together with an ApiError.
 */
package com.albelix.utils;

import app.api3.ApiError;

public interface ResultCallback {
    void onResult(Boolean success, ApiError error);
}
