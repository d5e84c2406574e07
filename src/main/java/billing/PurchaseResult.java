package billing;

import iap.WebViewToken;

/**
 * The outcome of a purchase the purchase screen shows: its title and message (none when the
 * purchase went through).
 */
public class PurchaseResult extends WebViewToken {
    public PurchaseResult(String title, String message) {
        super(title, message);
    }
}
