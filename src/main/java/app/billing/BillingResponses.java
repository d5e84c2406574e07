/*
 * Each constant is a new BillingResult(1) whose response code and debug message are set after
 * construction. resultOf builds a result the same way for any other code and message.
 */
package app.billing;

/** The billing results the client reports itself, each with its response code. */
public final class BillingResponses {
    public static final BillingResult OK = of(0, "");
    /**
     * BillingClientImpl answers a query with SERVICE_DISCONNECTED (-1) when its connection isn't
     * ready, and also when the query throws.
     */
    public static final BillingResult SERVICE_DISCONNECTED = of(-1, "Service connection is disconnected.");
    /**
     * Several constants share a code: -2 covers every unsupported feature, and 5 covers both a
     * connecting client and a closed one. Only the debug message tells them apart.
     */
    public static final BillingResult NOT_SUPPORTED = of(-2, "Feature is not supported.");
    public static final BillingResult SUBSCRIPTIONS_UNSUPPORTED = of(-2, "Subscriptions are not supported.");
    public static final BillingResult EXTRA_PARAMS_UNSUPPORTED = of(-2, "Extra parameters are not supported.");
    public static final BillingResult MULTI_ITEM_UNSUPPORTED = of(-2, "Buying several items at once is not supported.");
    public static final BillingResult PRODUCT_DETAILS_UNSUPPORTED = of(-2, "Product details are not supported.");
    public static final BillingResult OFFER_TOKEN_UNSUPPORTED = of(-2, "Offer tokens are not supported.");
    public static final BillingResult TIMEOUT = of(-3, "Timeout communicating with service.");
    public static final BillingResult BILLING_UNAVAILABLE = of(3, "Billing service unavailable on device.");
    public static final BillingResult CLIENT_CONNECTING = of(5, "Client is already in the process of connecting to billing service.");
    public static final BillingResult CLIENT_CLOSED = of(5, "Client was already closed and can't be reused.");

    private BillingResponses() {
    }

    /**
     * This is the public way to reach of, for a code or message that none of the constants covers.
     */
    public static BillingResult resultOf(int responseCode, String debugMessage) {
        return of(responseCode, debugMessage);
    }

    private static BillingResult of(int responseCode, String debugMessage) {
        BillingResult result = new BillingResult(1);
        result.responseCode = responseCode;
        result.debugMessage = debugMessage;
        return result;
    }
}
