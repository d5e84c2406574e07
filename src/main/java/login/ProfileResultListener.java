package login;

import com.albelix.accessControl.AccessControlLoginHandler;

/**
 * Receives the user profile reloaded by a provider login.
 */
public interface ProfileResultListener extends AccessControlLoginHandler {
}
