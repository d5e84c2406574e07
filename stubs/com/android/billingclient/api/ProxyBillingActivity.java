// Stands in for the Play Billing library's ProxyBillingActivity (the library is not served for
// this build): the activity that would run the store's purchase screen from the BUY_INTENT it is
// started with. There is no store here, so it answers at once that nothing was bought: it finishes
// with RESULT_CANCELED.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.Bundle;

public class ProxyBillingActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
