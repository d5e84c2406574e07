package billing;

import iap.ProductRequest;

import org.json.JSONObject;

/**
 * What a purchase submitted from the paywall page carries to the subscription request: the
 * product and the payment method (those of the ProductRequest it is), and a payload object.
 */
public class PurchaseParams extends ProductRequest {
    public JSONObject payload;
}
