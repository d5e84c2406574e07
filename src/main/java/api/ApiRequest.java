package api;

import app.api.base.ServerlessCallback;
import app.api2.BaseApiRequest;

/** A request to the app's api whose parameters go in the query. */
public abstract class ApiRequest extends BaseApiRequest {

    public ApiRequest(ServerlessCallback listener) {
        super(listener);
    }

    /** Adds a query parameter. */
    public final void addParam(Object value, String key) {
        putQueryParam(value, key);
    }
}
