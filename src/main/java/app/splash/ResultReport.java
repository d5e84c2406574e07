package app.splash;

import com.albelix.utils.ApiResultCode;

/**
 * An event report for the server's event log: the result code and the details put into it,
 * sent by send() as the log request of that code.
 */
public final class ResultReport {
    public final ApiRequest request;

    public ResultReport(ApiResultCode code) {
        this.request = new ApiRequest(code);
    }

    public void putString(String key, String value) {
        request.putString2(key, value);
    }

    /** Puts a value as its text; null stays null. */
    public void putValue(String key, Object value) {
        request.putString2(key, value == null ? null : String.valueOf(value));
    }

    public void send() {
        request.execute();
    }
}
