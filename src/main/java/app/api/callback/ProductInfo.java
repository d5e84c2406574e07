package app.api.callback;

import org.json.JSONObject;

/** A store product as the purchase screen lists it, with the JSON sent to its web view. */
public final class ProductInfo {
    public JSONObject json;
    public String title;
    public String price;
    public String productId;
    public String priceAmountMicros;
    public String priceCurrencyCode;
    public String subscriptionPeriod;
}
