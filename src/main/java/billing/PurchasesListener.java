package billing;

import java.util.List;

/** Told the purchases a query found, with the billing result of the query. */
public interface PurchasesListener {
    void onPurchasesResponse(app.billing.BillingResult response, List<Object> purchases);
}
