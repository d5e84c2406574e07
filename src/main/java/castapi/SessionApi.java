package castapi;

import gmsapi.Feature;

/** The cast session API; FEATURE is what a call for the session's status-code dictionaries needs. */
public final class SessionApi {
    public static final Feature FEATURE = new Feature("client_side_logging", 1L);

    private SessionApi() {
    }
}
