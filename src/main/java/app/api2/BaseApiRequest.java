/*
 * Gives a request a single ApiError: getError creates it on the first call and returns the same
 * object on every later call, so codes and texts set in different steps land on one object.
 */
package app.api2;

import app.api.base.ServerlessCallback;
import app.api.base.ServerlessRequest;
import app.api3.ApiError;

public abstract class BaseApiRequest extends ServerlessRequest {
    public ApiError response;

    @Override // app.api.base.ServerlessRequest
    public final ApiError getError() {
        if (this.response == null) {
            this.response = new ApiError();
        }
        return this.response;
    }

    public BaseApiRequest(ServerlessCallback listener) {
        super(listener);
    }
}
