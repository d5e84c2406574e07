/*
 * Receives a request's outcome: onSuccess with a result object, onFailure2 with the ApiError.
 */
package app.api3;

public interface Callback {

    void onSuccess(BaseRequest request, Object data);

    void onFailure2(BaseRequest request, ApiError error);
}
