/*
 * View click handler for the cart screen, with a kind fixed at construction: 0 dismisses the
 * activity's dialog, 1 starts checkout, and any other value starts the credit flow.
 */
package app.callbacks;

import android.view.View;

import com.albelix.legend.LegendCartListActivity;

public final class CartButtonClickListener implements View.OnClickListener {

    public final int kind;
    public final LegendCartListActivity activity;

    public CartButtonClickListener(LegendCartListActivity activity, int i) {
        this.kind = i;
        this.activity = activity;
    }


    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // activity.dialog must be non-null when this runs.
                activity.dialog.dismiss();
                break;
            case 1:
                // Both handlers receive null in place of the clicked view.
                activity.didClickCheckoutButton(null);
                break;
            default:
                activity.didClickCreditButton(null);
                break;
        }
    }
}
