/*
 * Callback with two hooks: one receives a PurchaseResult, the other signals completion.
 */
package app.api.callback;

import billing.PurchaseResult;

public interface PurchaseListener {
    void onPurchaseResult(PurchaseResult iapModel);

    void onComplete();
}
