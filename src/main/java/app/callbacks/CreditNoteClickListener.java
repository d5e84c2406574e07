/*
 * Starts a credit-note payment call for the cart's order when a dialog button is pressed. Both
 * branches show progress and build the same URL from the API base, the cart identifier and
 * "/payments/creditnote". Each executes a request with no wrapper key and the module's provider
 * id. They differ in request type, method code and callback: kind 0 sends a ResponseCheckRequest
 * with method 1 handled by CreditNoteCallback, and any other kind sends a ConfirmRequest with
 * method 3 handled by CreditNoteRefundCallback.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.albelix.legend.LegendCartListActivity;

import app.club.AppSettings;
import app.legend.request.ConfirmRequest;
import app.legend.request.ResponseCheckRequest;

public final class CreditNoteClickListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final LegendCartListActivity activity;

    public CreditNoteClickListener(LegendCartListActivity activity, int i) {
        this.kind = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        switch (kind) {
            case 0:
                activity.showProgress();
                String url = AppSettings.getInstance().getLegendApi();
                // For cart identifier 42 this gives {base}/orders/42/payments/creditnote.
                String url2 = url + "/orders/" + activity.cart.identifier + "/payments/creditnote"; //baseUrl + payment
                // Kind 0 is the branch of CreditNoteCallback that expects a ResponseCheckRequest
                // result.
                CreditNoteCallback cb = new CreditNoteCallback(activity, 0);
                ResponseCheckRequest request = new ResponseCheckRequest(null, cb);
                request.url = url2;
                request.wrapperKey = null;
                request.method = 1; //method
                request.providerId = activity.getModule().getProviderIdAsString();
                request.execute();
                break;


            default:
                activity.showProgress();
                String payMethod = AppSettings.getInstance().getLegendApi();
                url = payMethod + "/orders/" + activity.cart.identifier + "/payments/creditnote";
                // Kind 0 is the branch of CreditNoteRefundCallback that expects a ConfirmRequest
                // result.
                CreditNoteRefundCallback refundCallback = new CreditNoteRefundCallback(activity, 0);
                ConfirmRequest request1 = new ConfirmRequest(null, refundCallback);
                request1.url = url;
                request1.wrapperKey = null;
                request1.method = 3; //method
                request1.providerId = activity.getModule().getProviderIdAsString();
                request1.execute();
                break;
        }
    }
}
