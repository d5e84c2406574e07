package app.api.callback;

/**
 * The in-app product being bought: its store product id and the payment method it was chosen
 * with.
 */
public class IapProduct {
    public String productId;
    public String methodId;
}
