package app.sso;

/** The stored sign-on token of a provider may not be used, or has expired; a new one is needed. */
public class TokenUnavailableException extends Exception {
    public TokenUnavailableException(String message) {
        super(message);
    }
}
