package app.api2;

import app.api.base.ServerlessCallback;

/**
 * Base of the api2 requests that build their call in prepareRequest(): an ApiResponse, so they
 * send the member's tokens and read the server's error body (its grant) like the others. A
 * subclass sets method and adds its parameters in prepareRequest(), which runs as the first part
 * of prepare(); method then becomes the HTTP method.
 */
public abstract class ModalItemAdapter extends ApiResponse {
    public final ServerlessCallback callback;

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
        super.prepare();
    }
}
