package errors;

/** The provider's stored account lacks the user's credentials; the user has to sign in again. */
public class MissingUserException extends Exception {
    public MissingUserException(String message) {
        super(message);
    }
}
