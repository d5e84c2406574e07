package purchase;

/**
 * The account and profile ids a purchase flow may carry so the store can tie the purchase to the
 * member; both stay null when the app sets none.
 */
public final class AccountIdHolder {
    public String obfuscatedAccountId;
    public String obfuscatedProfileId;
}
