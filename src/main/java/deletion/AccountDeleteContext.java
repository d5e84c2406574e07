package deletion;

/** What an account deletion request was about: the account screen, the provider and the user. */
public class AccountDeleteContext {
    public final Object fragment;
    public final Object providerId;
    public final Object userId;

    public AccountDeleteContext(Object fragment, Object providerId, Object userId) {
        this.fragment = fragment;
        this.providerId = providerId;
        this.userId = userId;
    }
}
