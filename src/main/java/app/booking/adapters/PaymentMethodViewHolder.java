/*
 * Row holder for a payment-method entry whose container view is the click target; a tap sets the
 * payment activity's pending action to adding a new card and asks it to process its payment state.
 */
package app.booking.adapters;

import android.view.View;
import android.view.ViewGroup;

import app.adapter.MultiItemAdapter;
import com.albelix.legend.LegendPaymentActivity;
import com.albelix.myfitapplib.R;

import app.recycler.ViewHolderBase;

public final class PaymentMethodViewHolder
    extends ViewHolderBase
    implements View.OnClickListener {

    public final MultiItemAdapter adapter;

    public final ViewGroup container;

    public PaymentMethodViewHolder(MultiItemAdapter adapter, View v) {
        super(v);
        this.adapter = adapter;

        container = v.findViewById(R.id.view_container);
        container.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View v) {
        // The adapter's context must be a LegendPaymentActivity, or this cast fails.
        LegendPaymentActivity activity = (LegendPaymentActivity)adapter.context;
        activity.pendingAction = LegendPaymentActivity.PaymentAction.addNewcCard;
        activity.processPaymentState();
    }
}
