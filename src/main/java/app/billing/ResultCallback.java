/*
 * Receives a billing result together with an untyped list of items.
 */
package app.billing;

import java.util.ArrayList;

public interface ResultCallback{
    void onResult(BillingResult result, ArrayList list);
}
