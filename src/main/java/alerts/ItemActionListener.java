package alerts;

import iap.ErrorKind;

/**
 * An alert about a purchase: its title, message and where the error came from. Without them it
 * carries none, and the purchase screen shows its own network message.
 */
public class ItemActionListener extends billing.PurchaseResult {
    public final ErrorKind kind;

    public ItemActionListener() {
        super(null, null);
        this.kind = null;
    }

    public ItemActionListener(String title, String message, ErrorKind kind) {
        super(title, message);
        this.kind = kind;
    }
}
