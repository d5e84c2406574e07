package analytics;

import app.splash.ApiRequest;

/**
 * An analytics event sent to the server's event log. It hands on to the splash ApiRequest of the
 * given type, which posts without a callback.
 */
public final class AnalyticsRequest {
    private final ApiRequest request;

    public AnalyticsRequest(int type) {
        this.request = new ApiRequest(type);
    }

    public void putValue(String key, Object value) {
        request.putObject(value, key);
    }

    public void putInteger(Integer value, String key) {
        request.putObject(value, key);
    }

    public void putInt(int value, String key) {
        request.putInt2(value, key);
    }

    public void putString(String key, String value) {
        request.putString2(key, value);
    }

    public void send() {
        request.execute();
    }
}
