/*
 * Mutable holder for a retry count, label, profile and settings; all start at zero or null.
 */
package app.account.ui;

public final class SessionState {
    public int retryCount = 0;
    public String label = null;
    public UserProfile profile = null;
    public AccountEntry settings = null;
}
