package app.auth.login;

import app.account.UserAccount;

/**
 * Receives the account a provider login ended with.
 */
public interface LoginResultListener {
    void onResult(UserAccount userAccount);
}
