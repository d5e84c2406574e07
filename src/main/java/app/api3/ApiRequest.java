package app.api3;

/**
 * The API requests the app's screens report on: a BaseRequest with the label that log keys name
 * it by.
 */
public abstract class ApiRequest extends BaseRequest {
    public String label;

    public ApiRequest(String url, Callback callback) {
        super(url, callback);
    }

    public void putString(String key, String value) {
        putString2(key, value);
    }

    public void addParam(String key, String value) {
        putString2(key, value);
    }

    public void putInt(int value, String key) {
        putInt2(value, key);
    }
}
