package app.api2;

import app.api.base.ServerlessCallback;
import app.api.base.ServerlessRequest;
import app.api3.ApiError;

/**
 * Base of the api2 requests. A subclass sets method and adds its parameters in prepareRequest(),
 * which runs as the prepare step of execute(); method then becomes the HTTP method.
 */
public abstract class ModalItemAdapter extends ServerlessRequest {
    public final ServerlessCallback callback;
    public String method = "GET";

    public ModalItemAdapter(ServerlessCallback callback) {
        super(callback);
        this.callback = callback;
    }

    public void prepareRequest() {
    }

    /**
     * Value first, then key, as in putBodyParam.
     */
    public final void addParam(Object value, String key) {
        putBodyParam(value, key);
    }

    /**
     * Value first, then key. Sent in the query string, so GET requests carry it.
     */
    public final void addStringParam(String value, String key) {
        putQueryParam(value, key);
    }

    @Override
    public final void prepare() {
        prepareRequest();
        httpMethod = method;
    }

    /**
     * Subclasses fill the texts and report to their callback; the base adds nothing.
     */
    @Override
    public void handleErrorResponse(ApiError error) {
    }
}
