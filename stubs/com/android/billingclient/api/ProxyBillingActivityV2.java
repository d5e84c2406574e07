// Stands in for the Play Billing library's ProxyBillingActivityV2 (the library is not served for
// this build): the activity that shows a billing dialog and hands its result to the receiver G.
// Nothing launches it here; it holds only what the app's files use.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.ResultReceiver;

public class ProxyBillingActivityV2 extends Activity {
    /** Told the billing response code and the result's extras when the dialog finishes. */
    public ResultReceiver G;
}
