package billing;

import java.util.ArrayList;

/** Told the product details a query found (null when the query failed). */
public interface SkuDetailsListener {
    void onSkuDetailsResponse(app.billing.BillingResult response, ArrayList<Object> productList);
}
