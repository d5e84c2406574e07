package app.account;

/**
 * The bookings screen's holder of the signed-in member's account id, which its analytics
 * events are sent for.
 */
public class AccountIdHolder extends app.user.AccountIdHolder {
}
