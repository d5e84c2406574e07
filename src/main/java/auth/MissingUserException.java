package auth;

/**
 * No signed-in user was found for the request.
 */
public class MissingUserException extends Exception {

    public MissingUserException(String message) {
        super(message);
    }
}
