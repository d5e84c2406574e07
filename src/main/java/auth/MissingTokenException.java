package auth;

/**
 * The user has no usable token.
 */
public class MissingTokenException extends Exception {

    public MissingTokenException(String message) {
        super(message);
    }
}
