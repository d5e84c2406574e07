// Stands in for the Play Billing library's internal IInAppBillingService interface (the library is
// not served for this build): the store's billing service as the client holds it.
package com.google.android.gms.internal.play_billing;

import android.os.IInterface;

public interface a1_2 extends IInterface {
}
