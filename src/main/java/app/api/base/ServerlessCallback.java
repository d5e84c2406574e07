/*
 * Receives a request's outcome: success with data, or an ApiError.
 */
package app.api.base;

import app.api3.ApiError;

public interface ServerlessCallback {

   public void onSuccess(ServerlessRequest request, Object data);
    public void onError(ServerlessRequest request, ApiError response);
}
