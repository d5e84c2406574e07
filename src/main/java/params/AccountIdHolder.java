package params;

/** The account and profile ids a purchase is tied to; either may be null. */
public final class AccountIdHolder {
    public String accountId;
    public String profileId;
}
