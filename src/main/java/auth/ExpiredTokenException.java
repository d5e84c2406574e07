package auth;

/**
 * The cached token is missing or has expired.
 */
public class ExpiredTokenException extends Exception {

    public ExpiredTokenException(String message) {
        super(message);
    }
}
