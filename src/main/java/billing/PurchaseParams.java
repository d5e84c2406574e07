package billing;

import org.json.JSONObject;

/**
 * What a purchase submitted from the paywall page carries to the subscription request: the
 * product, the payment method, and a payload object.
 */
public class PurchaseParams {
    public JSONObject payload;
    public String methodId;
    public String productId;
}
