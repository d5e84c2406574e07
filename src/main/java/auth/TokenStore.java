package auth;

/**
 * Keeps the access token of the last completed web login for the running app.
 */
public final class TokenStore {
    private static volatile String token;

    private TokenStore() {
    }

    public static void save(String value) {
        token = value;
    }
}
